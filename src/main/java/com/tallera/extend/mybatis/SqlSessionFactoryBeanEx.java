/*
 * Rewrites mapper XML locations before passing them to MyBatis-Spring. For each mapper whose base
 * name has a mapper.clearFileName.<name> property, the db.type value from db.properties is
 * replaced in its path by the property's value, and the resource is resolved again from the new
 * path. Mappers without such a property pass through unchanged.
 */
package com.tallera.extend.mybatis;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.map.MapUtil;

import com.tallera.util.PropertiesUtil;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;

import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.core.io.support.ResourcePatternResolver;

public final class SqlSessionFactoryBeanEx extends SqlSessionFactoryBean {
    private static final String Prefix = "mapper.clearFileName.";

    @Override
    public void setMapperLocations(Resource[] mapper_xml_resources) {
        for (int i = 0; i < mapper_xml_resources.length; i++) {
            Resource resource;
            Resource originResource = mapper_xml_resources[i];
            String fileName = originResource.getFilename();
            // replaceAll treats "Mapper.xml" as a regex, so "UserMapper.xml" yields "User".
            String filename = fileName.replaceAll("Mapper.xml", "");
            Map<String, Object> mapperFileDbMappingMap = PropertiesUtil.matchKeys("mapper.clearFileName.");
            String configClearFileName = "mapper.clearFileName." + filename;
            if (mapperFileDbMappingMap.containsKey(configClearFileName)) {
                // swap the configured db type in the mapper path for the mapped one
                ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
                try {
                    Properties prop =
                            PropertiesLoaderUtils.loadAllProperties("db.properties", null);
                    // The value is used as-is as a regex in the replacement below.
                    String dbtype = prop.getProperty("db.type").trim();

                    URL url = originResource.getURL();
                    String protocol = url.getProtocol();
                    // Jar and file URLs need their protocol prefix back, since getPath drops the
                    // protocol.
                    String path = ((protocol.equals("jar") || protocol.equals("file")) ? (protocol + ":") : "") + url.getPath();
                    // Every match anywhere in the path is replaced. For example, with db.type
                    // "mysql" and mapping "oracle", "file:/app/mapper/mysql/UserMapper.xml"
                    // becomes "file:/app/mapper/oracle/UserMapper.xml".
                    String absolutePath = path.replaceAll(dbtype,
                            MapUtil.getStr(mapperFileDbMappingMap, configClearFileName));
                    resource = resolver.getResource(absolutePath);
                } catch (IOException e) {
                    // I/O failures become unchecked exceptions, which aborts the factory
                    // configuration.
                    throw ExceptionUtil.wrapRuntime(e);
                }

                // The caller's array is modified in place.
                mapper_xml_resources[i] = resource;
            }
        }
        super.setMapperLocations(mapper_xml_resources);
    }
}
