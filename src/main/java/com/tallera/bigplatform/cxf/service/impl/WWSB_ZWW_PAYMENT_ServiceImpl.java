/*
 * Serves payment-item lookups for a filing identified by SLID, and saves and removes its payment
 * details, all through mapped statements on coreDao. getProcessPaymentList records a housing or
 * non-housing category per SLID in the YT map, and getPaymentDetails reads it back as the "yt"
 * parameter. For a given SLID the list query must run first, or detail queries get an empty "yt".
 * Every method catches exceptions, logs them and returns the response without data or message set.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.convert.Convert;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.ChineseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("wwsbZwwPaymentServiceImpl")
public class WWSB_ZWW_PAYMENT_ServiceImpl {

	private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_PAYMENT_ServiceImpl.class);

	@Autowired
	private IRoutingCoreDao coreDao;

	/** 各申报（SLID）缴费项目查询时按房屋用途定下的住房/非住房，缴费明细按它取 */
	private final Map<String, String> YT = new ConcurrentHashMap<>();

	public ParameterAndResult.ServiceResponse getProcessPaymentList(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String BDCLX = Convert.toStr(param.get("BDCLX"));
		Map m = new HashMap<String, Object>();

		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> jfpageInfo = coreDao.selectList("com.tallera.qd.zwwPayment.getJfPageInfo", param);
			if (!jfpageInfo.isEmpty()) {
				String YT = Convert.toStr(jfpageInfo.get(0).get("YT"));
				String SLID = Convert.toStr(param.get("SLID"), "");
				// Only BDCLX "2" looks at the YT column: a value starting with "1", e.g. "1xx",
				// gives 住房 and any other gives 非住房, while every other BDCLX is 非住房. A null or
				// empty YT throws here and ends in the catch. A missing SLID is stored under the
				// key "".
				if ("2".equals(BDCLX)) {
					this.YT.put(SLID, "1".equals(YT.substring(0, 1)) ? "住房" : "非住房");
				} else {
					this.YT.put(SLID, "非住房");
				}
				// The category also feeds the payment list query through "yt"; when jfpageInfo is
				// empty, "yt" stays as the caller sent it.
				param.put("yt", this.YT.get(SLID));

			}
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> paymentList = coreDao.selectList("com.tallera.qd.zwwPayment.getProcessPaymentList",
					param);

			m.put("paymentList", paymentList);
			m.put("jfPageInfo", jfpageInfo);
			result.setData(m);
		} catch (Exception e) {
			LOG.error("getProcessPaymentList:", e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse getPaymentDetails(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		List<Map<String, Object>> newPaymentDetails = new ArrayList<Map<String, Object>>();
		try {
			// An SLID never seen by getProcessPaymentList gets "" here.
			param.put("yt", this.YT.getOrDefault(Convert.toStr(param.get("SLID"), ""), ""));
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> getPaymentDetails = coreDao
					.selectList("com.tallera.qd.zwwPayment.getPaymentDetails", param);
			// When no detail rows match, getPaymentDetailsBydjlx is queried instead. Each SSDXJE
			// is rewritten through ChineseUtil, with null or non-numeric amounts taken as 0. The
			// rows are then handed to addJfmx in param under "getPaymentDetails".
			if (getPaymentDetails.isEmpty()) {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> getPaymentDetails2 = coreDao
						.selectList("com.tallera.qd.zwwPayment.getPaymentDetailsBydjlx", param);
				for (Map<String, Object> m : getPaymentDetails2) {
					m.put("SSDXJE", ChineseUtil.number2CNMontrayUnit(Convert.toInt(m.get("SSDXJE"), 0)));
					newPaymentDetails.add(m);
				}
				getPaymentDetails = newPaymentDetails;
				param.put("getPaymentDetails", getPaymentDetails);
				// The insert is skipped when the fallback found nothing, and the response data is
				// then an empty list.
				if (!getPaymentDetails.isEmpty()) {
					coreDao.insert("com.tallera.qd.zwwPayment.addJfmx", param);
				}
			}
			result.setData(getPaymentDetails);
		} catch (Exception e) {
			LOG.error("getPaymentDetails:", e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse savePaymentDetails(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		int m = 0;
		try {
			int n = coreDao.insert("com.tallera.qd.zwwPayment.addqysb_fwch_rec", param);
			// The second insert runs only if the first wrote at least one row; if either writes
			// none, the message is 保存失败.
			if (n > 0) {
				m = coreDao.insert("com.tallera.qd.zwwPayment.savePaymentDetails", param);
			}
			if (m > 0) {
				result.setMsg("保存成功！");
			} else {
				result.setMsg("保存失败！");
			}
		} catch (Exception e) {
			LOG.error("getPaymentDetails:", e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse removePaymentDetails(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();

		try {
			int m = coreDao.delete("com.tallera.qd.zwwPayment.removePaymentDetails", param);

			// Success is reported only when at least one row was deleted.
			if (m > 0) {
				result.setMsg("删除成功！");
			} else {
				result.setMsg("删除失败！");
			}
		} catch (Exception e) {
			LOG.error("removePaymentDetails:", e);
		}
		return result;
	}
}
