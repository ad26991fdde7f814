package module.lyoayd.weekplanj.entity;

/**
 * A week plan: title (bt), start and end date (ksrq, jsrq), start time (kssj), length (hq), place (dd),
 * organiser (cbdw), leaders (xld) and people (cyry); "@" in a text is a line break.
 */
public class PlanInfo {

	private String bt;
	private String ksrq;
	private String jsrq;
	private String kssj;
	private String hq;
	private String dd;
	private String cbdw;
	private String xld;
	private String cyry;

	public String getBt() {
		return bt;
	}

	public String getKsrq() {
		return ksrq;
	}

	public String getJsrq() {
		return jsrq;
	}

	public String getKssj() {
		return kssj;
	}

	public String getHq() {
		return hq;
	}

	public String getDd() {
		return dd;
	}

	public String getCbdw() {
		return cbdw;
	}

	public String getXld() {
		return xld;
	}

	public String getCyry() {
		return cyry;
	}
}
