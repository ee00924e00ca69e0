/*
 * Backend base address plus the relative endpoint paths for accounts, VIP status, passwords and
 * config lookups; a full URL is baseUrl followed by one path, joined by its trailing slash.
 */
package tai.takephoto.editing.entity;

public class ApiConfig {


    public static final String baseUrl = "https://203.0.113.10/m/";
    public static final String register = "api/doRegister";
    public static final String login = "api/dologin";
    public static final String modifyVip = "api/updateVip";
    public static final String modifyPw = "api/updatePsw";
    public static final String delAccount = "api/delAccount";
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";
    public static final String queryConfigByKey = "api/queryConfigByKey";
}
