/*
 * Registers a user after checking that the required fields are filled and that the ID number is
 * new. It stores a generated ID and the password's MD5 digest, and returns that ID.
 */
package com.tallera.bigplatform.apply.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.DigestUtil;

import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 易开放平台的用户（主体，YSB_USER）注册：姓名xm、证件号码zjhm、手机号sjh、密码password（存md5）、电子邮件email；
 * 证件号码只能注册一次
 */
@Service("loginService")
public class LoginService {

    @Autowired
    private IRoutingCoreDao coreDao;

    public Map<String, Object> easyOpenRegister(Map<String, Object> param) throws Exception {
        // Fields are checked in this order and the first blank one is named; a missing sjh gives
        // sjh不可为空. email is optional.
        for (String key : new String[] {"xm", "zjhm", "sjh", "password"}) {
            if (StrUtil.isBlank(Convert.toStr(param.get(key)))) {
                return Replies.refuse(key + "不可为空");
            }
        }
        if (coreDao.selectOneDirect("com.tallera.yushenbao.view.getPersonInforByZJHM", MapUtil.of("ZJHM", param.get("zjhm"))) != null) {
            return Replies.refuse("该证件号码已注册");
        }
        // ZTID is a UUID in hex without dashes and is returned as the reply data.
        Map<String, Object> user = MapUtil.of("ZTID", IdUtil.simpleUUID());
        user.put("XM", param.get("xm"));
        user.put("ZJHM", param.get("zjhm"));
        user.put("SJH", param.get("sjh"));
        user.put("EMAIL", param.get("email"));
        // Only the MD5 hex digest of the password is stored, never the password text.
        user.put("PASSWORD", DigestUtil.md5Hex(Convert.toStr(param.get("password"))));
        coreDao.insert("com.tallera.qd.apply.insertUser", user);
        return Replies.ok(user.get("ZTID"));
    }
}
