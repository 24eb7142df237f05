/*
 * Serves two kiosk pre-review calls on top of the hsAppServiceImpl bean and this application's own
 * detectAuth endpoint. saveXwbInfo uppercases the keys of the incoming record data, copies REC_ID
 * into SLID and hands it to saveXwblInfo, returning true only for code 200. rxrzEwm posts the
 * applicant's ID number and name to detectAuth under the current context path. It reads data.Url
 * from the JSON reply and returns that address with a 300x300 PNG QR code of it as base64, all
 * inside GrsbService.answer.
 */
package com.tallera.bigplatform.wxpay.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.extra.qrcode.QrConfig;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.tallera.ResponseBean;
import com.tallera.bigplatform.cxf.service.impl.HSAPP_ServiceImpl;
import com.tallera.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 * 黄山预审（WstApi经InnerInvoker调用）：询问笔录（同黄山APP的saveXwblInfo）、申请人的人像认证地址
 */
@SuppressWarnings("unchecked")
@Service("hsYushenbaoService")
public class HsYushenbaoService {

    @Resource(name = "hsAppServiceImpl")
    private HSAPP_ServiceImpl hsApp;

    /** 保存询问笔录recdata（rec_id为申报），成功为true */
    public Boolean saveXwbInfo(Map<String, Object> param) {
        // 询问笔录的键（xwr、bxwr…，如getXwbl所答）按存储语句所读的大写形式
        Map<String, Object> recdata = new HashMap<>();
        ((Map<String, Object>) param.get("recdata")).forEach((key, value) -> recdata.put(key.toUpperCase(), value));
        // SLID carries the same value as REC_ID (lowercase rec_id in the request, uppercased
        // above); a recdata with no rec_id gives a null SLID.
        recdata.put("SLID", recdata.get("REC_ID"));
        return hsApp.saveXwblInfo(recdata).getCode() == 200;
    }

    /**
     * 申请人（zjhm、userName，bz 0权利人/1义务人）在申报ID上的人像认证二维码：本程序认证控制器detectAuth为此人答复的人像核验
     * 页面地址url及其二维码图片ewm（PNG的data URI），扫码后核验身份，回到终端后以wst.updateRxrzzt记下状态
     */
    public ResponseBean<Map<String, Object>> rxrzEwm(Map<String, Object> param) {
        return GrsbService.answer(() -> {
            Map<String, Object> data = MapUtil.of("ID", param.get("ID"));
            // Built from the current request's context path, so this only works while a servlet
            // request is bound to the calling thread.
            String detectAuth = ServletUriComponentsBuilder.fromCurrentContextPath()
                    .path(PropertiesUtil.getProperty("path.common") + "/identityVerification/wxview/authentication/detectAuth")
                    .build().toUriString();
            Map<String, Object> form = MapUtil.of("ZJHM", Convert.toStr(param.get("zjhm")));
            form.put("NAME", Convert.toStr(param.get("userName")));
            // A reply without a data object makes getJSONObject return null, and the chain throws
            // inside the lambda passed to answer.
            String url = JSON.parseObject(HttpUtil.post(detectAuth, form)).getJSONObject("data").getString("Url");
            data.put("url", url);
            data.put("ewm", QrCodeUtil.generateAsBase64(url, new QrConfig(300, 300), "png"));
            return data;
        });
    }
}
