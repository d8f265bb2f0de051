package player.weofas.shipin.entity;

/**
 * Endpoint paths are relative and are joined onto baseUrl, so baseUrl must keep its trailing
 * slash.
 */
public class ApiConfig {

    /**
     * HTTPS base address that every relative path below is appended to.
     */
    public static final String baseUrl = "https://203.0.113.10/m/";

    //登录
    public static final String login = "api/dologin";

    //注册
    public static final String register = "api/doRegister";

    //获取配置
    public static final String queryConfigByKey = "api/queryConfigByKey";

    //获取VIP价格
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";

    //修改密码
    public static final String modifyPw = "api/updatePsw";

    //修改VIP
    public static final String modifyVip = "api/updateVip";

    //注销
    public static final String delAccount = "api/delAccount";
}
