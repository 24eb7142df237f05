/*
 * Exposes public-information endpoints through easyopen, each registered under the name in its
 * @Api annotation. Seven handlers pass the incoming parameter map unchanged to MbUtil.invok with a
 * fixed service id. Each takes the list that comes back under "rows" and wraps it in a new
 * one-entry map under the same "rows" key. The three advice handlers instead go through
 * InnerInvoker to the "adviceService" Spring bean, naming the target method by string, and adapt
 * its return value to the response type. Service failures surface as exceptions thrown from MbUtil
 * or InnerInvoker rather than as error maps.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;

import com.gitee.easyopen.ApiResult;
import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.bigplatform.easyopen.api.param.ArchivesUploadParam;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Conditional;

/**
 * The class is registered only when EasyOpenEnableCondition matches, so none of these endpoints
 * exist when it does not.
 */
@ApiService
@ApiDoc(value = "信息公开模块", order = 1)
@Conditional(EasyOpenEnableCondition.class)
public class InforDisclosureApi {
	
	/**
	 * Service ids handed to MbUtil.invok as its sqlid; each one's service result must carry a
	 * "rows" list for the endpoints to return data.
	 */
	private static final String PUBLIC_ANNOUNCEMENT = "COMMON_MHVIEW_GET_BOARD_LIST_BY_PAGE";
	
	private static final String WORGUIDE_REGTYPE_LIST = "COMMON_DJLXVIEW_GET_WORGUIDE_REGTYPE_LIST";
	
	private static final String CONTACT_WXLIST = "COMMON_COMM_GET_CONTACT_WXLIST";
	
	private static final String COMMON_MH_GET_ART_TYPE_LIST = "COMMON_MH_GET_ART_TYPE_LIST";
	
	private static final String ARTICAL_TITLE_LIST = "ARTICAL_TITLE_LIST";
	
	private static final String COMMON_MH_GET_MH_QUESTION_TYPE_TREE = "COMMON_MH_GET_MH_QUESTION_TYPE_TREE";
	
	private static final String COMMON_MH_GET_MH_QUESTION = "COMMON_MH_GET_MH_QUESTION";
	
	/**
	 * Bean name and method names that InnerInvoker resolves by string at call time through
	 * reflection, so renaming the bean or one of its methods breaks these endpoints only at
	 * runtime.
	 */
	private static final String ADVICE_SERVICE = "adviceService";
	
	private static final String ADVICE_GET_BY_PAGE_METHOD = "getAdviceListByPage";
	
	private static final String SAVE_ADVICE_IMAGE_METHOD = "saveAdviceImages";
	
	private static final String SAVE_ADVICE_INFO_METHOD = "saveAdviceInfo";
	
	
	@Api(name = "infor.announcement.get")
	@ApiDocMethod(description = "获取公示公告", params = {
		@ApiDocField(name = "isperiod", dataType = DataType.STRING, description = "是否公示期间", required = true),
		@ApiDocField(name = "key", dataType = DataType.STRING, description = "关键字"),
		@ApiDocField(name = "page", dataType = DataType.INT, description = "页码"),
		@ApiDocField(name = "rows", dataType = DataType.STRING, description = "获取条数")})
	public Map<String, Object> getPublicAnnouncement(Map<String, Object> param) throws IllegalStateException, IOException {

		// MbUtil.invok returns the "rows" entry of the service result, or null if that key is
		// absent. A failed or null service call throws IllegalArgumentException, which propagates
		// to the caller.
		List xtcsResult = MbUtil.invok(PUBLIC_ANNOUNCEMENT, param);

        // The response looks like {"rows": [...]}; the key is added even when the list is null.
        Map<String, Object> respMap = MapUtil.<String, Object>builder()
                .put("rows", xtcsResult).build();
        
        return respMap;
	}
	
	
	@Api(name = "workguide.tree.get")
	@ApiDocMethod(description = "获取办事指南列表")
	public Map<String, Object> getWorkGuideList(Map<String, Object> param) throws Exception {
		
		// No parameters are documented for this endpoint, but whatever the client sends is still
		// forwarded to the service.
		List result = MbUtil.invok(WORGUIDE_REGTYPE_LIST, param);
		
        Map<String, Object> respMap = MapUtil.<String, Object>builder()
                .put("rows", result).build();
        
        return respMap;
	}
	
	
	@Api(name = "service.outlet.get")
	@ApiDocMethod(description = "获取办事网点", params = {
		@ApiDocField(name = "text", dataType = DataType.STRING, description = "查询关键字", required = true),
        @ApiDocField(name = "page", dataType = DataType.INT, description = "页码"),
		@ApiDocField(name = "rows", dataType = DataType.STRING, description = "获取条数")})
	public Map<String, Object> geServiceOutletList(Map<String, Object> param) throws Exception {

		List result = MbUtil.invok(CONTACT_WXLIST, param);
		
        Map<String, Object> respMap = MapUtil.<String, Object>builder()
                .put("rows", result).build();
        
        return respMap;
	}
	
	
	@Api(name = "artical.type.get")
	@ApiDocMethod(description = "获取文章类型")
	public Map<String, Object> getArticalType(Map<String, Object> param) throws Exception {

		List result = MbUtil.invok(COMMON_MH_GET_ART_TYPE_LIST, param);
		
        Map<String, Object> respMap = MapUtil.<String, Object>builder()
                .put("rows", result).build();
        
        return respMap;
	}
	
	
	@Api(name = "artical.title.get")
	@ApiDocMethod(description = "获取文章标题及内容", params = {
		@ApiDocField(name = "Condition", dataType = DataType.STRING, description = "条件", required = true),
        @ApiDocField(name = "page", dataType = DataType.INT, description = "页码"),
		@ApiDocField(name = "rows", dataType = DataType.STRING, description = "获取条数")})
	public Map<String, Object> getArticalTitle(Map<String, Object> param) throws Exception {

		List result = MbUtil.invok(ARTICAL_TITLE_LIST, param);
		
        Map<String, Object> respMap = MapUtil.<String, Object>builder()
                .put("rows", result).build();
        
        return respMap;
	}
	
	
	@Api(name = "problem.type.get")
	@ApiDocMethod(description = "获取常见问题类型")
	public Map<String, Object> getCommonProblemType(Map<String, Object> param) throws Exception {

		List result = MbUtil.invok(COMMON_MH_GET_MH_QUESTION_TYPE_TREE, param);
		
        Map<String, Object> respMap = MapUtil.<String, Object>builder()
                .put("rows", result).build();
        
        return respMap;
	}
	
	
	@Api(name = "common.problem.get")
	@ApiDocMethod(description = "获取常见问题", params = {
		@ApiDocField(name = "TYPEID", dataType = DataType.STRING, description = "常见问题类型Id", required = true),
        @ApiDocField(name = "page", dataType = DataType.INT, description = "页码", required = true),
		@ApiDocField(name = "rows", dataType = DataType.STRING, description = "获取条数", required = true)})
	public Map<String, Object> getCommonProblem(Map<String, Object> param) throws Exception {
		
		// Unlike the other list endpoints, TYPEID, page and rows are all marked required in the
		// docs; nothing here checks them.
		List result = MbUtil.invok(COMMON_MH_GET_MH_QUESTION, param);
		
        Map<String, Object> respMap = MapUtil.<String, Object>builder()
                .put("rows", result).build();
        
        return respMap;
	}
	
	
	@Api(name = "advice.infor.get")
	@ApiDocMethod(description = "获取咨询建议信息", params = {
		@ApiDocField(name = "type", dataType = DataType.INT, description = "类型"),
		@ApiDocField(name = "state", dataType = DataType.STRING, description = "状态"),
        @ApiDocField(name = "page", dataType = DataType.INT, description = "页码"),
		@ApiDocField(name = "rows", dataType = DataType.INT, description = "获取条数")})
	public Map<String, Object> listMatCatalog(Map<String, Object> param) throws Exception {

		// The map is passed as the single reflective argument, so getAdviceListByPage must take
		// one parameter that accepts a Map. Its return becomes the response body directly instead
		// of being wrapped under "rows".
		Object result = InnerInvoker.invoke(ADVICE_SERVICE, ADVICE_GET_BY_PAGE_METHOD, param);
		
		Map<String, Object> respMap = (Map<String, Object>) result;

        return respMap;
	}
	
	
	@Api(name = "advice.upload.post")
	@ApiDocMethod(description = "保存咨询建议图片信息")
	public ApiResult saveAdviceImage(ArchivesUploadParam param) throws Exception {

		// saveAdviceImages is invoked with a map, so the upload parameter's properties are copied
		// into one first.
		Map<String, Object> retMap = MapUtil.newHashMap();
		// The first false keeps property names as they are instead of converting them to
		// underscore case; the second false keeps properties whose value is null.
		BeanUtil.beanToMap(param, retMap, false, false);
		Object result = InnerInvoker.invoke(ADVICE_SERVICE, SAVE_ADVICE_IMAGE_METHOD, retMap);
		
		// The service's return value becomes the payload of the ApiResult sent back to the client.
		return new ApiResult(result);	
	}
	
	
	@Api(name = "advice.infor.post")
	@ApiDocMethod(description = "保存咨询建议信息", params = {
		@ApiDocField(name = "type", dataType = DataType.INT, description = "类型"),
		@ApiDocField(name = "title", dataType = DataType.STRING, description = "咨询建议标题"),
		@ApiDocField(name = "zxwt", dataType = DataType.STRING, description = "咨询建议详细描述"),
		@ApiDocField(name = "xm", dataType = DataType.STRING, description = "姓名"),
		@ApiDocField(name = "lxdh", dataType = DataType.STRING, description = "联系电话"),
        @ApiDocField(name = "id", dataType = DataType.STRING, description = "主键id"),
		@ApiDocField(name = "imagePaths", dataType = DataType.STRING, description = "咨询建议附件保存路径")})
	public boolean saveAdviceInformation(Map<String, Object> param) throws Exception {

		Object result = InnerInvoker.invoke(ADVICE_SERVICE, SAVE_ADVICE_INFO_METHOD, param);
		
		// The bean method's return is unboxed here, so saveAdviceInfo must return a Boolean.
		boolean resp = (boolean) result;
		
		return resp;	
	}
}
