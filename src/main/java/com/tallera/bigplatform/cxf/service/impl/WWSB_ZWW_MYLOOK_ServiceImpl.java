/*
 * Runs read-only list queries for the board, article, navigation-link, article-type and
 * article-content views, each through the injected routing DAO by mapped statement id, and wraps
 * the rows in a ServiceResponse. Every method returns a response even on failure: any exception
 * sets code 0, puts the exception text in the message and is logged. getArticleNR also reads the
 * TEXT column of each row from its CLOB. It rewrites relative AFFIX links in that text to an
 * absolute URL built from the current HTTP request. No state is shared between calls apart from
 * the DAO.
 */
package com.tallera.bigplatform.cxf.service.impl;

import com.alibaba.druid.proxy.jdbc.ClobProxyImpl;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.SpringBeanFactory;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sql.CLOB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service("wwsbZwwMylookServiceImpl")
public class WWSB_ZWW_MYLOOK_ServiceImpl {

	private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_MYLOOK_ServiceImpl.class);

	@Autowired
	private IRoutingCoreDao coreDao;

	/**
	 * 获取资讯列表
	 * 
	 * @param param
	 * @return
	 */
	public ParameterAndResult.ServiceResponse getBoardListTopBYCond(Map<String, Object> param) {
		// On success only data is set, so code and message keep whatever defaults the response
		// type gives.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> getBoardListTopBYCond = coreDao
					.selectList("com.tallera.qd.zwwMylook.getBoardListTopBYCond", param);
			result.setData(getBoardListTopBYCond);
		} catch (Exception e) {
			// Code 0 marks failure to the caller; data is left unset.
			result.setCode(0);
			result.setMsg("操作失败:" + e.toString());
			LOG.error("getBoardListTopBYCond:", e);
		}
		return result;
	}

	/**
	 * 获取文章列表
	 * 
	 * @param param
	 * @return
	 */
	public ParameterAndResult.ServiceResponse getMHArtList(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> articalList = coreDao.selectList("com.tallera.qd.zwwMylook.getMHArtList", param);
			result.setData(articalList);
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.toString());
			LOG.error("getMHArtList:", e);
		}
		return result;
	}

	/**
	 * 获取首页分类信息
	 * 
	 * @param param
	 * @return
	 */
	public ParameterAndResult.ServiceResponse getIndexNavLinkByCode(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> showList = coreDao.selectList("com.tallera.qd.zwwMylook.getIndexNavLinkByCode",
					param);
			result.setData(showList);
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.toString());
			LOG.error("getMHArtList:", e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse getArticalTypeByCode(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		try {
			List<Map<String, Object>> showList = coreDao.selectList("com.tallera.qd.zwwMylook.getArticalTypeByCode",
					param);
			result.setData(showList);
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.toString());
			LOG.error("getMHArtList:", e);
		}
		return result;
	}

	/**
	 * 获取文章内容 lob 数据类型转换
	 * 
	 * @param param
	 * @return
	 */
	public ParameterAndResult.ServiceResponse getArticleNR(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		// Must run on a thread serving an HTTP request, because the attachment URL is taken from
		// that request.
		ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = ra.getRequest();
		NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
		AffixOperaterUtil.getConfig(affixManager);
		String path = "";
		// Scheme, server name, port and context path are joined and end in "/AFFIX/"; the port is
		// always written, so port 80 still appears as ":80".
		path = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
				+ request.getContextPath() + "/AFFIX/";
		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> showList = coreDao.selectList("com.tallera.qd.zwwMylook.getArticleNR", param);
			String text ="";
			for(int i=0;i<showList.size();i++){

				Map<String, Object> m = showList.get(i);
				
				// The TEXT column arrives as Druid's ClobProxyImpl wrapper and is unwrapped to the
				// Oracle CLOB to read it; a row with null TEXT is left unchanged.
				ClobProxyImpl cp = (ClobProxyImpl)m.get("TEXT");
				CLOB clob = cp == null ? null : (CLOB) cp.getRawClob();
				if(clob != null){
					// CLOB positions start at 1, so this reads the whole content; the length is
					// narrowed to int.
					text = clob.getSubString(1, (int) clob.length());
					// The three-level prefix must be replaced first: "../../../AFFIX" contains
					// "../../AFFIX", so the other order would leave a stray "../" before the URL.
					text = text.replace("../../../AFFIX", path);
					text = text.replace("../../AFFIX", path);
					
					// The CLOB object in the row is replaced by the plain String, so the response
					// carries text rather than a database handle.
					m.put("TEXT", text);
				}
				
			}
			result.setData(showList);

		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.toString());
			LOG.error("getMHArtList:", e);
		}
		return result;
	}
}
