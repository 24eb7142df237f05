/*
 * Serves the online filing front end: session checks, portal single sign-on, dictionary and
 * configuration lookups, and calls to the government service portal. The login state is the
 * LoginUser kept in the HTTP session. hblogin stores it there, and getSessions, getUser and
 * loggedIn read it. Database lookups go through the coreDao bean, using statement ids built from
 * NS plus a name. Portal calls pass down a fixed chain. zww adds appid, secret and the full URL
 * taken from system parameters. post strips the URL and sends the rest as JSON. zwwCall or zwwSlid
 * then turn the JSON reply into a ServiceResponse.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.FilenameUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.http.HttpRequest;

import com.tallera.affix.NativeAffixOperater;
import com.tallera.bigplatform.common.zww.ShieldAsyncApp_ObtainNumber_Zww;
import com.tallera.bigplatform.cxf.interceptor.BaseRecursion;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.qd.extend.springmvc.bind.LoginUser;
import com.tallera.util.ConstantsUtil;
import com.tallera.util.JSONUtil;
import com.tallera.util.PathUtils;
import com.tallera.util.SpringBeanFactory;
import com.tallera.util.XtcsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 外网申报（政务网）服务：登录会话、字典与配置、政务网取号与上报、政务网电子证照；
 * 政务网地址与应用账号在系统参数zww_url、zww_appid、zww_secret
 */
@Service("wwsbZwwServiceImpl")
public class WWSB_ZWW_ServiceImpl {

    private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_ServiceImpl.class);

    /**
     * Prefix for statement ids given to coreDao; each lookup appends its statement name.
     */
    private static final String NS = "com.tallera.qd.zww.";

    /**
     * 附件根目录
     */
    public static String getAffixPath() {
        // Resolved again on each call from the NativeAffixOperater bean's configuration.
        return PathUtils.getFullAffixPathByConfig("", SpringBeanFactory.getBean(NativeAffixOperater.class));
    }

    /**
     * 附件根目录下path（附件表的AX_PATH）文件的内容
     */
    public static byte[] getImageByte(String path) {
        // Reads the whole file into memory at once.
        return FileUtil.readBytes(FilenameUtil.concat(getAffixPath(), path));
    }

    /**
     * 系统参数key的值（XTCS的CSGZ），没有时为空串
     */
    public String getUrl(String key) {
        Map<String, Object> xtcs = XtcsUtil.getResult(MapUtil.of("CSMC", key));
        // A missing parameter row and a missing CSGZ both give the empty string.
        return xtcs == null ? "" : Convert.toStr(xtcs.get("CSGZ"), "");
    }

    /**
     * 以JSON提交param（bdcUrl除外）到param的bdcUrl，返回应答正文
     */
    public String post(Map<String, Object> param) {
        // Copies param, so removing bdcUrl leaves the caller's map intact. Every other key,
        // including the appid and secret added by zww, goes into the JSON body.
        Map<String, Object> body = new HashMap<>(param);
        String url = Convert.toStr(body.remove("bdcUrl"));
        // Returns the reply body without checking the HTTP status; a reply that is not JSON fails
        // later, when callers parse it.
        return HttpRequest.post(url).body(JSONUtil.stringify(body), "application/json").execute().body();
    }

    /**
     * 查询session是否超时
     */
    public ServiceResponse getSessions() {
        ServiceResponse result = new ServiceResponse();
        // data is true or false; when false, loggedIn also sets code 300 and the timeout message.
        result.setData(currentUser() != null);
        return loggedIn(result);
    }

    /**
     * 当前登录用户
     */
    public ServiceResponse getUser() {
        ServiceResponse result = new ServiceResponse();
        LoginUser user = currentUser();
        // With no user in the session, data is null and loggedIn sets code 300.
        result.setData(user == null ? null : user.toMap());
        return loggedIn(result);
    }

    /**
     * 政务网单点登录：以请求参数ticket向政务网取登录账号，按账号取（没有时登记）外网用户，放入session
     */
    public ServiceResponse hblogin() throws Exception {
        ServiceResponse result = new ServiceResponse();
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        Map<String, Object> answer = zww("/sso/userinfo", MapUtil.of("ticket", request.getParameter("ticket")));
        // A portal failure gives code 300 here, unlike code 0 in zwwCall. Exceptions from zww or
        // parsing are not caught in this method and propagate to the caller.
        if (!"200".equals(Convert.toStr(answer.get("code")))) {
            result.setCode(300);
            result.setMsg("单点登录失败：" + answer.get("msg"));
            return result;
        }
        // data is a JSON string whose accountVo is again a JSON string, so it is parsed twice.
        Map<String, Object> info = JSONUtil.parseMap(Convert.toStr(answer.get("data")));
        Map<String, Object> account = JSONUtil.parseMap(Convert.toStr(info.get("accountVo")));
        // The same account map serves as the lookup parameter and, if needed, as the insert
        // parameter.
        Map<String, Object> user = coreDao().selectOneDirect(NS + "getUserByCode", account);
        if (user == null) {
            // USERTYPE is 1 when the portal reports a legalUserVo and 0 otherwise. After the
            // insert the row is read again, so the session holds the row as stored.
            account.put("USERTYPE", info.get("legalUserVo") == null ? "0" : "1");
            coreDao().insert(NS + "insertUser", account);
            user = coreDao().selectOneDirect(NS + "getUserByCode", account);
        }
        LoginUser loginUser = BeanUtil.toBean(user, LoginUser.class);
        // Replaces any user already stored in this session.
        request.getSession().setAttribute(ConstantsUtil.CURRENT_LOGIN_USER, loginUser);
        result.setData(loginUser.toMap());
        result.setMsg("登录成功");
        return result;
    }

    /**
     * 行政区县代码
     */
    public ServiceResponse getXzqxdm() throws Exception {
        return list("getXzqxdm", null);
    }

    /**
     * 可在外网申报的区县及其政务网代码
     */
    public ServiceResponse getQxdm() throws Exception {
        return list("getQxdm", null);
    }

    /**
     * 用户类型（USERTYPE）可申报的登记类型
     */
    public ServiceResponse getDjlx(Map<String, Object> param) throws Exception {
        return list("getDjlx", param);
    }

    /**
     * 字典类别sjzdlbbm的字典项
     */
    public ServiceResponse getCache(Map<String, Object> param) throws Exception {
        return list("getSjzd", param);
    }

    /**
     * 字典类别sjzdlbbm的字典树（SJID为上级字典值）
     */
    public ServiceResponse getComtree(Map<String, Object> param) throws Exception {
        ParameterAndResult.SJZDProcess process = new ParameterAndResult.SJZDProcess();
        List<BaseRecursion> nodes = new ArrayList<>();
        // Every dictionary row becomes a BaseRecursion node before any tree is built, so recursion
        // can search the full list.
        for (Object row : coreDao().selectList(NS + "getSjzd", param)) {
            nodes.add(process.map2Recursion((Map) row));
        }
        List<BaseRecursion> roots = new ArrayList<>();
        for (BaseRecursion node : nodes) {
            // Nodes with no parent are roots; each is expanded against the full node list and
            // returned, and its descendants are not listed separately.
            if (node.getParent() == null) {
                process.recursion(node, nodes);
                roots.add(node);
            }
        }
        ServiceResponse result = new ServiceResponse();
        result.setData(roots);
        return result;
    }

    /**
     * 申报须知
     */
    public ServiceResponse getYhxz(Map<String, Object> param) throws Exception {
        ServiceResponse result = new ServiceResponse();
        result.setData(coreDao().selectOneDirect(NS + "getYhxz", param));
        return result;
    }

    /**
     * 政务网按区县（QXDM）取受理号：成功时data为受理号，失败时data为"300"
     */
    public ServiceResponse getZwwSlid(Map param) {
        return zwwSlid("/slid", param);
    }

    /**
     * 恩施政务网按事项编码（SXBM）取受理号，应答同getZwwSlid
     */
    public ServiceResponse getZwwSlidNs(Map param) {
        return zwwSlid("/ns/slid", param);
    }

    /**
     * 业务数据上报政务网：status 1新增申办记录（data中lsnum），0提交办件（data中bsnum）
     */
    public ServiceResponse uploadZww(Map param) {
        return zwwCall("/upload", param);
    }

    /**
     * 安庆政务网取号（事项编码SXBM、事项名称NAME）
     */
    public ServiceResponse aqZww(Map<String, Object> param) {
        ServiceResponse result = new ServiceResponse();
        Map<String, Object> answer = new ShieldAsyncApp_ObtainNumber_Zww().getZwwSlidAchieve(
                Convert.toStr(param.get("SXBM")), Convert.toStr(param.get("NAME")));
        // Compared as an object, so only a String "200" counts as success. The data below is set
        // even on failure.
        if (!"200".equals(answer.get("code"))) {
            result.setCode(0);
            result.setMsg(Convert.toStr(answer.get("msg"), "获取政务网受理号失败"));
        }
        result.setData(answer.get("zwwslid"));
        return result;
    }

    /**
     * 政务网电子证照检索：持证人证件号码ZJHM的证照
     */
    public ServiceResponse getHBZwwDzzzList(Map<String, Object> param) {
        return zwwCall("/dzzz/list", param);
    }

    /**
     * 政务网电子证照图片：证照标识CertificateID（多个以逗号分隔）的图片Base64，data中baseList
     */
    public ServiceResponse getHBZwwDzzzBase64(Map<String, Object> param) {
        ServiceResponse result = new ServiceResponse();
        List<String> baseList = new ArrayList<>();
        // Example: "a,b" gives two calls, with images in that order; an empty CertificateID gives
        // one call with an empty ZZBH.
        for (String zzbh : Convert.toStr(param.get("CertificateID"), "").split(",")) {
            ServiceResponse file = zwwCall("/dzzz/file", MapUtil.of("ZZBH", zzbh));
            // The first failing call ends the loop and its own response is returned, dropping
            // images already fetched.
            if (file.getCode() != 200) {
                return file;
            }
            // Each reply's data is a JSON string; only its base64 field is kept.
            baseList.add(Convert.toStr(JSONUtil.parseMap(Convert.toStr(file.getData())).get("base64")));
        }
        result.setData(MapUtil.of("baseList", baseList));
        return result;
    }

    /**
     * 政务网按合同编号HTBH取合同的权利人、义务人（恩施）
     */
    public ServiceResponse getHBZwwHtxxByHtbh(Map<String, Object> param) {
        return zwwCall("/htxx", param);
    }

    /**
     * A failure is reported as code 200 with data "300" rather than as an error code. On success,
     * data becomes the slid field of the parsed reply data.
     */
    private ServiceResponse zwwSlid(String path, Map param) {
        ServiceResponse result = zwwCall(path, param);
        if (result.getCode() != 200) {
            result.setCode(200);
            result.setData("300");
        } else {
            result.setData(JSONUtil.parseMap(Convert.toStr(result.getData())).get("slid"));
        }
        return result;
    }

    /**
     * 调政务网接口：应答code为200时data为其data，否则code为0、msg为其msg
     */
    private ServiceResponse zwwCall(String path, Map param) {
        ServiceResponse result = new ServiceResponse();
        try {
            Map<String, Object> answer = zww(path, param);
            // code is converted to text, so a numeric or a string 200 both count as success.
            if ("200".equals(Convert.toStr(answer.get("code")))) {
                result.setData(answer.get("data"));
            } else {
                result.setCode(0);
                result.setMsg(Convert.toStr(answer.get("msg")));
            }
        } catch (Exception e) {
            LOG.error("政务网接口错误===" + path, e);
            result.setCode(0);
            // The message carries the exception's toString; the full stack trace goes only to the
            // log.
            result.setMsg("政务网接口错误:" + e);
        }
        return result;
    }

    /**
     * Reads the three system parameters on every call. bdcUrl is the zww_url value with path
     * appended as is, e.g. base plus "/dzzz/list". Parse errors propagate: zwwCall catches them,
     * hblogin does not.
     */
    private Map<String, Object> zww(String path, Map param) {
        Map<String, Object> body = new HashMap<>(param);
        body.put("appid", getUrl("zww_appid"));
        body.put("secret", getUrl("zww_secret"));
        body.put("bdcUrl", getUrl("zww_url") + path);
        return JSONUtil.parseMap(post(body));
    }

    private ServiceResponse list(String id, Map<String, Object> param) throws Exception {
        ServiceResponse result = new ServiceResponse();
        // getXzqxdm and getQxdm pass a null param straight through to the statement.
        result.setData(coreDao().selectList(NS + id, param));
        return result;
    }

    private static ServiceResponse loggedIn(ServiceResponse result) {
        // Leaves code and msg untouched when a user is present.
        if (currentUser() == null) {
            result.setCode(300);
            result.setMsg("session超时，请重新登录！");
        }
        return result;
    }

    private static LoginUser currentUser() {
        // getSession() with no argument creates a session when none exists, so this never yields a
        // null session.
        HttpSession session = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest()
                .getSession();
        return (LoginUser) session.getAttribute(ConstantsUtil.CURRENT_LOGIN_USER);
    }

    private static IRoutingCoreDao coreDao() {
        // Looked up by bean name on every call, with no field caching it.
        return SpringBeanFactory.getBean("coreDao");
    }
}
