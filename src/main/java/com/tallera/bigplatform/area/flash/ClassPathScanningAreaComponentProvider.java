/*
 * Scans the classpath for class files under packages matching com.tallera.*.*.area.* and reads
 * each one's metadata through a caching reader factory. The constructor must run first: it creates
 * the pattern resolver and the reader factory, and it registers the default @Component include
 * filter. findCandidateComponents then resolves the search pattern across all classpath roots and
 * reads each readable match. A read failure on any single class aborts the whole scan.
 */
package com.tallera.bigplatform.area.flash;

import cn.hutool.core.exceptions.ExceptionUtil;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanDefinitionStoreException;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.core.type.filter.TypeFilter;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * @Title 类路径扫描
 *
 */
class ClassPathScanningAreaComponentProvider {

    private static final Logger LOG = LoggerFactory.getLogger(ClassPathScanningAreaComponentProvider.class);

    /** 扫描所有class文件 **/
    static final String DEFAULT_RESOURCE_PATTERN = "**/*.class";

    /** 资源加载器 **/
    private ResourcePatternResolver resourcePatternResolver;

    /** 源数据读取工厂 **/
    private MetadataReaderFactory metadataReaderFactory;

    /** 包含注解（标注在类上的注解） **/
    private final List<TypeFilter> includeFilters = new LinkedList<>();

    /** 排除注解（标注在类上的注解） **/
    private final List<TypeFilter> excludeFilters = new LinkedList<>();

    public ClassPathScanningAreaComponentProvider() {
        resourcePatternResolver = new PathMatchingResourcePatternResolver();
        metadataReaderFactory = new CachingMetadataReaderFactory();
        registerDefaultFilters();
    }

    /**
     * 添加默认过滤注解
     */
    void registerDefaultFilters() {
        // 过滤@Component注解
        this.includeFilters.add(new AnnotationTypeFilter(Component.class));
    }

    /**
     * 查找所有区域路径
     */
    public void findCandidateComponents() {

        // Insertion-ordered set, so metadata would keep classpath discovery order.
        Set<MetadataReader> candidates = new LinkedHashSet<>();

        // 'com/xxx/*/*/area/*'
        String basePackage = "com.tallera.*.*.area.*";

        String packageSearchPath = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX
                + ClassUtils.convertClassNameToResourcePath(basePackage) + '/' + DEFAULT_RESOURCE_PATTERN;

        try {

            // 查找所有匹配资源
            Resource[] resources = this.resourcePatternResolver.getResources(packageSearchPath);
            for (Resource resource : resources) {
                // Resources that cannot be read are only logged at trace level and skipped, not
                // treated as errors.
                if (resource.isReadable()) {
                    try {
                        // The caching factory keeps the reader per resource, so later lookups of
                        // the same class avoid reparsing.
                        this.metadataReaderFactory.getMetadataReader(resource);
                    } catch (Throwable ex) {
                        // Any Throwable while parsing one class, including linkage errors, stops
                        // the scan and names the offending resource.
                        throw new BeanDefinitionStoreException(
                                "Failed to read candidate component class: " + resource, ex);
                    }
                } else {
                    LOG.trace("Ignored because not readable: " + resource);
                }
            }

        } catch (IOException ex) {
            // An I/O failure while resolving the pattern is rethrown unchecked through hutool, so
            // callers need no throws clause.
            throw ExceptionUtil.wrapRuntime(ex);
        }

    }

    private boolean isCandidateComponent(MetadataReader metadataReader) {
        // XXX 过滤注解
        return false;
    }

}
