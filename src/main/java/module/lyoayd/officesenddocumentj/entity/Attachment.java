/*
 * Serializable holder of two string values, dz and mc, each read and written through a plain
 * getter and setter with no checks.
 */
package module.lyoayd.officesenddocumentj.entity;

import java.io.Serializable;

public class Attachment implements Serializable{
	
	private String dz;
    private String mc;

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }
}
