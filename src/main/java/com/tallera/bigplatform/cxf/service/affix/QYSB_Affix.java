/*
 * Enterprise-registration counterpart of GRSB_Affix, built the same way over the coreDao bean but
 * using the Qysb statement names, so one AffixFlow reaches either set of tables according to
 * userType. Queries return row lists, inserts and deletes return affected counts, and batch
 * inserts wrap the list in a one-entry map under affixDicList or affixList.
 */
package com.tallera.bigplatform.cxf.service.affix;

import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.SpringBeanFactory;

import java.util.List;
import java.util.Map;

public class QYSB_Affix implements AffixInterface {
    /**
     * Resolved from the Spring context when the instance is created, as in GRSB_Affix.
     */
    IRoutingCoreDao coreDao = (IRoutingCoreDao) SpringBeanFactory.getBean("coreDao");

    /**
     * 根据登记类型，获得附件目录
     *
     * @return 附件集合
     */
    @Override
    public List<Map<String, Object>> getAffixDicListByDjlx(Map<String, Object> param) throws Exception {
        List<Map<String, Object>> affixDicList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_affixdic", param);
        return affixDicList;
    }

    /**
     * 根据登记类型，获得附件子目录
     *
     * @return 附件子目录集合
     */
    @Override
    public List<Map<String, Object>> getAffixDirListByDjlx(Map<String, Object> param) throws Exception {
        List<Map<String, Object>> affixdirlist = coreDao.selectList("com.tallera.qd.appinterface.getQysb_affixdir", param);
        return affixdirlist;
    }

    /**
     * 新增附件子目录
     *
     * @param param 附件子目录set
     * @return 新增结果
     */
    @Override
    public ParameterAndResult.ServiceResponse saveAffixdicToDir(List<Map<String, Object>> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        Integer ins = coreDao.insert("com.tallera.qd.appinterface.insertQysb_affixdir", MapUtil.of("affixDicList", param));
        // Same rule as the personal version: the count must equal the number of maps, e.g. 3 of 3
        // succeeds and 2 of 3 gives code 0.
        if (ins == param.size()) {
            result.setMsg("新增成功【" + ins + "】条.");
        } else {
            result.setCode(0);
            result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
        }
        return result;
    }

    @Override
    public ParameterAndResult.ServiceResponse saveOneAffixDir(Map<String, Object> param) throws Exception {
        return null;
    }

    /**
     * 查询附件集合
     *
     * @return 附件集合
     * @throws Exception
     */
    @Override
    public List<Map<String, Object>> getAffixListByAxOwner(Map<String, Object> param) throws Exception {
        // AffixFlow uses the size of this list to number new pages and reads it again after a
        // successful save.
        return coreDao.selectList("com.tallera.qd.appinterface.getQysbAffix", param);
    }

    /**
     * 保存附件
     *
     * @param param 附件set
     * @return int
     */
    @Override
    public int saveAffix(List<Map<String, Object>> param) throws Exception {
        // One batch insert covers every file of a single upload call.
        return Integer.valueOf(coreDao.insert("com.tallera.qd.appinterface.saveQysbAffix", MapUtil.of("affixList", param)));
    }


    /**
     * 删除附件
     *
     * @return 删除附件数量
     * @throws Exception
     */
    @Override
    public int delAffix(Map<String, Object> param) throws Exception {
        // Called after delAffixBySlid has deleted the stored files for the rows it read.
        return Integer.valueOf(coreDao.delete("com.tallera.qd.appinterface.delQysbAffix", param));
    }

    /**
     * 查询附件集合
     *
     * @return 附件集合
     * @throws Exception
     */
    @Override
    public List<Map<String, Object>> getAffixListBySlid(Map<String, Object> param) throws Exception {
        // AX_PATH from each returned row locates the stored file that AffixFlow deletes.
        return coreDao.selectList("com.tallera.qd.appinterface.getQysbAffixBySlid", param);
    }

    /**
     * 删除附件子目录，并删除子目录下对应的附件
     *
     * @return 删除子目录数量
     * @throws Exception
     */

    @Override
    public int delAffixByAxIdent(Map<String, Object> param) throws Exception {
        // Reached only when AXIDENTS converts to a non-empty array.
        return Integer.valueOf(coreDao.delete("com.tallera.qd.appinterface.delQysbAffixByAxIdent", param));
    }
}
