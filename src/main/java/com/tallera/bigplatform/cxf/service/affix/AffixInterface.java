package com.tallera.bigplatform.cxf.service.affix;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;

import java.util.List;
import java.util.Map;

/**
 * Storage operations for attachment catalogues, sub-directories and files; implementations differ
 * only in which mapped statements they use.
 */
public interface AffixInterface {

    /**
     * 根据登记类型，获得附件目录
     *
     * @return 附件集合
     */
    List<Map<String, Object>> getAffixDicListByDjlx(Map<String, Object> param) throws Exception;

    /**
     * 根据登记类型，获得附件子目录
     *
     * @return 附件子目录集合
     */
    List<Map<String, Object>> getAffixDirListByDjlx(Map<String, Object> param) throws Exception;

    /**
     * 新增附件子目录
     *
     * @param param 附件子目录set
     * @return 新增结果
     */
    ParameterAndResult.ServiceResponse saveAffixdicToDir(List<Map<String, Object>> param) throws Exception;

    /**
     * 新增附件子目录(一条)
     *
     * @throws Exception
     */
    ParameterAndResult.ServiceResponse saveOneAffixDir(Map<String, Object> param) throws Exception;

    /**
     * 查询附件集合
     *
     * @return 附件集合
     * @throws Exception
     */
    List<Map<String, Object>> getAffixListByAxOwner(Map<String, Object> param) throws Exception;

    /**
     * 保存附件
     *
     * @param param 附件set
     * @return int
     */
    int saveAffix(List<Map<String, Object>> param) throws Exception;

    /**
     * 查询附件集合
     *
     * @return 附件集合
     * @throws Exception
     */
    public List<Map<String, Object>> getAffixListBySlid(Map<String, Object> param) throws Exception;

    /**
     * 删除附件
     *
     * @return 删除附件数量
     * @throws Exception
     */
    int delAffix(Map<String, Object> param) throws Exception;

    /**
     * Deletes the sub-directories named in param together with their attachments, and returns the
     * number deleted.
     */
    int delAffixByAxIdent(Map<String, Object> param) throws Exception;
}
