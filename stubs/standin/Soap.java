/*
 * Servlet plumbing the Tomcat-based stand-ins share: an embedded Tomcat on 127.0.0.1 (also standin.bdc.RegistrationSystem,
 * standin.otherbdc.OtherRegistrationSystem) and a CXF servlet publishing one JAX-WS service bean (standin.marriage.
 * MarriageRegistry, standin.jyxt.TradingSystem, the Bd service of standin.sms.SmsGateway, RegistrationSystem).
 */
package standin;

import java.io.File;

import javax.servlet.ServletConfig;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;

public final class Soap {

    private Soap() {
    }

    /** starts Tomcat on 127.0.0.1:port publishing the service bean at address (its WSDL at address?wsdl) */
    public static Tomcat publish(int port, String address, Object service) throws LifecycleException {
        Tomcat tomcat = tomcat(port);
        Context context = tomcat.addContext("", null);
        context.setParentClassLoader(service.getClass().getClassLoader());
        addService(context, "/*", address, service);
        tomcat.start();
        return tomcat;
    }

    /** a Tomcat, not yet started, on 127.0.0.1:port with its base folder under target/ */
    public static Tomcat tomcat(int port) {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(new File("target/standin." + port).getAbsolutePath());
        tomcat.setHostname("127.0.0.1");
        tomcat.setPort(port);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        return tomcat;
    }

    /** a CXF servlet at the mapping of the context publishing the service bean at address */
    public static void addService(Context context, String mapping, String address, Object service) {
        Tomcat.addServlet(context, "cxf", new CXFNonSpringServlet() {
            @Override
            protected void loadBus(ServletConfig servletConfig) {
                super.loadBus(servletConfig);
                JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
                factory.setBus(getBus());
                factory.setServiceBean(service);
                factory.setAddress(address);
                factory.create();
            }
        }).setLoadOnStartup(1);
        context.addServletMappingDecoded(mapping, "cxf");
    }
}
