/*
 * Resolves static resources through a PathResourceResolver and, for paths ending in ".html" that
 * resolve to a servlet-context resource, swaps in a resource whose content carries an extra hidden
 * input named "hiddenToken". Other resources and URL path lookups pass to the delegate unchanged.
 * The wrapper rebuilds the page text in memory on each read and raises the reported content length
 * by a fixed amount.
 */
package com.tallera.qd.extend.springmvc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.Resource;
import org.springframework.web.context.support.ServletContextResource;
import org.springframework.web.servlet.resource.AbstractResourceResolver;
import org.springframework.web.servlet.resource.PathResourceResolver;
import org.springframework.web.servlet.resource.ResourceResolverChain;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CustomResourceResolver extends AbstractResourceResolver {
	/**
	 * Performs every actual lookup; this class only post-processes what it returns.
	 */
	private PathResourceResolver delegate;
	
	public CustomResourceResolver() {
		delegate = new PathResourceResolver();
	}
	
	@Override
	protected Resource resolveResourceInternal(HttpServletRequest request, String requestPath,
			List<? extends Resource> locations, ResourceResolverChain chain) {
		Resource resolveResource = delegate.resolveResource(request, requestPath, locations, chain);
		// Only servlet-context resources are rewrapped, because the wrapper is rebuilt from the
		// servlet context and path; a null result or any other resource type is returned as is.
		if(resolveResource instanceof ServletContextResource && requestPath.endsWith(".html")) {
			ServletContextResource res = (ServletContextResource)resolveResource;
			return new ServletContextResourceEx(res.getServletContext(), res.getPath());
		}
		return resolveResource;
	}

	@Override
	protected String resolveUrlPathInternal(String resourceUrlPath, List<? extends Resource> locations,
			ResourceResolverChain chain) {
		return delegate.resolveUrlPath(resourceUrlPath, locations, chain);
	}
	
	 InputStream string2InputStream(String str){    
        InputStream is = new ByteArrayInputStream(str.getBytes());    
        return is;    
    } 
	
	/**
	 * Keeps the parent's servlet-context location, so lookups other than content and length still
	 * refer to the same file.
	 */
	private static final class ServletContextResourceEx extends ServletContextResource{
		
		public ServletContextResourceEx(ServletContext servletContext, String path) {
			super(servletContext, path);
		}

		@Override
		public InputStream getInputStream() throws IOException {
			// The whole file is read into a string, and try-with-resources closes the original
			// stream; IOUtils.toString and getBytes both use the platform default charset, so
			// non-ASCII pages keep their text only when that charset matches the file's.
			try (InputStream originIS =  super.getInputStream()) {
				String string = IOUtils.toString(originIS);
				String finalStr = prependBody(string);
				return string2InputStream(finalStr);
			}
		}
		
		// 89 is the length of the injected hidden input tag
		@Override
		public long contentLength() throws IOException {
			return super.contentLength() + 89;
		}
		
		private String appendBody(String string) {
			int indexOf = string.indexOf("<body>");
			String finalStr = string.substring(0, indexOf+6);
			finalStr += "<input name=\"hiddenToken\" type=\"hidden\" value=\"1AB01826F590A1829E65CBD23CCE8D53\"></input>";
			finalStr += string.substring(indexOf+6);
			return finalStr;
		}
		
		/**
		 * Inserts the hidden input directly before the first "</body>", or appends it at the end
		 * when the page has none; for example "<body>x</body>" becomes "<body>x" followed by the
		 * tag and then "</body>".
		 */
		private String prependBody(String string) {
			int indexOf = string.indexOf("</body>");
			if (indexOf < 0) {
				indexOf = string.length();
			}
			String finalStr = string.substring(0, indexOf);
			finalStr += "<input name=\"hiddenToken\" type=\"hidden\" value=\"1AB01826F590A1829E65CBD23CCE8D53\"></input>";
			finalStr += string.substring(indexOf);
			return finalStr;
		}
		
		private InputStream string2InputStream(String str){
			InputStream is = new ByteArrayInputStream(str.getBytes());    
	        return is;    
	    } 
	}
	
	private void appendHideElement(Element documentElement, Document doc) {
		Element inputHided = doc.createElement("input");
		inputHided.setAttribute("type", "hidden");
		inputHided.setAttribute("name", "hiddenToken");
		inputHided.setAttribute("value", "1AB01826F590A1829E65CBD23CCE8D53");
		documentElement.appendChild(inputHided);
	}
	
	private InputStream documentToInputstream(Document doc) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		Source xmlSource = new DOMSource(doc);
		Result outputTarget = new StreamResult(outputStream);
		try {
			TransformerFactory.newInstance().newTransformer().transform(xmlSource, outputTarget);
		} catch (TransformerException | TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		}
		InputStream is = new ByteArrayInputStream(outputStream.toByteArray());    
        return is; 
	}
}
