/*
 * Stand-in for the civil-affairs marriage registry's web service (ehb_interface.xml hyzkjk; the program calls it through a
 * dynamic CXF client, CxfUtil): the SOAP operation queryHyxx takes the JSON {"head":{requesting department..., mm
 * password},"body":{"idnumber":...}} and answers the JSON {"status":"0","data":"<xml>"} whose XML head carries
 * status_code (0000 records found, 0001 none, 2222 refused department or password, 9999 no id number) and whose result
 * rows are the marriage registrations of that id number from its own small register.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.marriage.MarriageRegistry [-Dexec.args=<port>]
 * (default port 19181, WSDL at http://127.0.0.1:19181/hyzk?wsdl, the address ehb_interface.xml names).
 */
package standin.marriage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import org.apache.catalina.startup.Tomcat;

import standin.Soap;

@WebService(name = "HyxxService", serviceName = "HyxxService", targetNamespace = "http://hyxx.mz.gov/")
public class MarriageRegistry {

    public static final int DEFAULT_PORT = 19181;

    /** registrations: date, office, kind, certificate, husband name and id, wife name and id */
    private static final String[][] REGISTER = {
            {"2018-05-20", "黄州区民政局", "结婚登记", "J421102-2018-000520", "张三", "420000199001010011", "王芳", "420000199203030044"},
            {"2010-10-01", "黄州区民政局", "结婚登记", "J421102-2010-001001", "李四", "420000198502020022", "赵敏", "420000198707070055"},
            {"2020-06-30", "黄州区民政局", "离婚登记", "L421102-2020-000630", "李四", "420000198502020022", "赵敏", "420000198707070055"}};

    public static Tomcat start(int port) throws Exception {
        return Soap.publish(port, "/hyzk", new MarriageRegistry());
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).getServer().await();
    }

    @WebMethod
    public String queryHyxx(@WebParam(name = "param") String param) {
        JSONObject request;
        try {
            request = JSON.parseObject(param);
        } catch (RuntimeException e) {
            return JSON.toJSONString(Map.of("status", "11"));
        }
        JSONObject head = request.getJSONObject("head");
        String idnumber = request.getJSONObject("body") == null ? null : request.getJSONObject("body").getString("idnumber");
        StringBuilder xml = new StringBuilder("<root><head><status_code>");
        if (head == null || !"hy-pass".equals(head.getString("mm")) || !"421100BDC".equals(head.getString("qqbmbm"))) {
            xml.append("2222</status_code></head>");
        } else if (idnumber == null || idnumber.isEmpty()) {
            xml.append("9999</status_code></head>");
        } else {
            StringBuilder rows = new StringBuilder();
            for (String[] r : REGISTER) {
                if (idnumber.equals(r[5]) || idnumber.equals(r[7])) {
                    rows.append("<row><DJRI>").append(r[0]).append("</DJRI><DJJG>").append(r[1]).append("</DJJG><DJLB>")
                            .append(r[2]).append("</DJLB><JHZZH>").append(r[3]).append("</JHZZH><NFXM>").append(r[4])
                            .append("</NFXM><NFSFZHM>").append(r[5]).append("</NFSFZHM><NVFXM>").append(r[6])
                            .append("</NVFXM><NVFSFZHM>").append(r[7]).append("</NVFSFZHM></row>");
                }
            }
            xml.append(rows.length() > 0 ? "0000" : "0001").append("</status_code></head><result>").append(rows)
                    .append("</result>");
        }
        return JSON.toJSONString(Map.of("status", "0", "data", xml.append("</root>").toString()));
    }
}
