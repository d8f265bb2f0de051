/*
 * Mutable holder for a server reply: a status code with its message, two integer flags and a
 * string-to-string map, each read and written through plain getters and setters.
 */
package player.weofas.shipin.entity;

import java.util.Map;

public class AdConfigModel {
    /**
     * Values that code is compared against; USEREXISTCODE (1) sits beside the 0 and 200 listed at
     * the field.
     */
    public static final int ERRORCODE = 0;
    public static final int USEREXISTCODE = 1;
    public static final int SUCCESSCODE = 200;

    private int closeAd;

    private int vacation;

    //200 成功，0：错误
    private int code;

    private String msg;

    private Map<String, String> obj;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
