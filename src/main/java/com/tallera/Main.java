/*
 * Starts an embedded Tomcat for local runs. It serves the web content straight from
 * src/main/webapp and the compiled output from target/classes, so no war needs to be built. main
 * picks the port and then blocks. start can also be called on its own and returns the running
 * server for the caller to stop.
 */
package com.tallera;

import cn.hutool.core.convert.Convert;

import com.tallera.util.PropertiesUtil;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.loader.WebappLoader;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * 启动：内嵌Tomcat运行src/main/webapp，target/classes挂在/WEB-INF/classes；端口取server.port，缺省8080
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws LifecycleException {
        // The port comes from the server.port system property first, then from the server.port
        // setting read by PropertiesUtil. If neither gives a number, Convert.toInt falls back to
        // 8080, so an unset property with a setting of abc ends at 8080.
        int port = Convert.toInt(System.getProperty("server.port", (String) PropertiesUtil.getProperty("server.port")), 8080);
        // await blocks the main thread until the server receives its shutdown command, which keeps
        // the JVM alive after start returns.
        start(port).getServer().await();
    }

    public static Tomcat start(int port) throws LifecycleException {
        Tomcat tomcat = new Tomcat();
        // Each port gets its own work directory under target, such as target/tomcat.8080, so two
        // instances on different ports do not share one.
        tomcat.setBaseDir(new File("target/tomcat." + port).getAbsolutePath());
        tomcat.setPort(port);
        // getConnector creates the default HTTP connector on the port set above; without this call
        // the server would start with no connector.
        tomcat.getConnector();
        // Tomcat's default web.xml, with its default and JSP servlets, is not added, so only the
        // webapp's own configuration applies.
        tomcat.setAddDefaultWebXmlToWebapp(false);
        Context context = tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
        context.setParentClassLoader(Main.class.getClassLoader());
        WebappLoader loader = new WebappLoader();
        // With delegation on, classes are looked up in the loader that loaded Main before the
        // webapp's own, so the launcher and the app share one copy of each class.
        loader.setDelegate(true);
        context.setLoader(loader);
        WebResourceRoot resources = new StandardRoot(context);
        // target/classes is mounted as /WEB-INF/classes ahead of the webapp's own resources, so
        // the webapp sees its compiled classes as if they were packaged in it.
        resources.addPreResources(new DirResourceSet(resources, "/WEB-INF/classes",
                new File("target/classes").getAbsolutePath(), "/"));
        context.setResources(resources);
        ((StandardJarScanner) context.getJarScanner()).setScanManifest(false);
        tomcat.start();
        return tomcat;
    }
}
