/*
 * Stand-in for the housing trading system's web service (the program's client interface cxf/service/dptservice, built by
 * WebServiceFactory.getJYXTService() from the system parameter wb_url_jy): the operations the program calls,
 * GET_SPF_YWID (the business id of a filed sale contract htbh; a buyer's name ztxm and id number zjhm, when given, must
 * be the contract's) and GET_SPF_FWID (the houses of that business id), from its own small set of filed contracts.
 * Each answers the JSON {code, data}: 200 with the id or the houses [{FWID}], else 404 with the reason.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.jyxt.TradingSystem [-Dexec.args=<port>]
 * (default port 19140, WSDL at http://127.0.0.1:19140/jyxt/WWMH_Service?wsdl, the address the seed data names).
 */
package standin.jyxt;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import org.apache.catalina.startup.Tomcat;

import standin.Soap;

@WebService(name = "WWMH_Service", serviceName = "WWMH_Service", targetNamespace = "http://service.cxf.tallera.com")
public class TradingSystem {

    public static final int DEFAULT_PORT = 19140;

    /** filed sale contracts: contract number, business id, house ids, buyer name and id number, seller name and id */
    private static final String[][] CONTRACTS = {{"SPF2024000201", "JY2024000201", "F002", "李四", "420000198502020022",
            "黄冈市东门置业有限公司", "91421100MA4900001X"}};

    public static Tomcat start(int port) throws Exception {
        return Soap.publish(port, "/jyxt/WWMH_Service", new TradingSystem());
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).getServer().await();
    }

    @WebMethod
    public String GET_SPF_YWID(@WebParam(name = "ztxm") String ztxm, @WebParam(name = "zjhm") String zjhm,
                               @WebParam(name = "htbh") String htbh) {
        for (String[] c : CONTRACTS) {
            if (c[0].equals(htbh)) {
                if ((ztxm != null && !ztxm.equals(c[3])) || (zjhm != null && !zjhm.equals(c[4]))) {
                    return answer("404", "合同" + htbh + "的买受人不是" + ztxm);
                }
                return answer("200", c[1]);
            }
        }
        return answer("404", "没有已备案的合同" + htbh);
    }

    @WebMethod
    public String GET_SPF_FWID(@WebParam(name = "ywid") String ywid) {
        for (String[] c : CONTRACTS) {
            if (c[1].equals(ywid)) {
                List<Map<String, String>> houses = new ArrayList<>();
                for (String fwid : c[2].split(",")) {
                    houses.add(Map.of("FWID", fwid));
                }
                return answer("200", houses);
            }
        }
        return answer("404", "没有业务" + ywid);
    }

    private static String answer(String code, Object data) {
        return JSON.toJSONString(Map.of("code", code, "data", data));
    }
}
