package module.lyyd.myduty.entity;

/**
 * One day's duty: the date ("yyyy-MM-dd") and who is on duty.
 */
public class CommonDetailInfo {

	private String dutyDate;
	private String dutyPersonName;

	public String getDutyDate() {
		return dutyDate;
	}

	public String getDutyPersonName() {
		return dutyPersonName;
	}
}
