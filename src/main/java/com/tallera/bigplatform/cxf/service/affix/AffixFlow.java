/*
 * Runs attachment workflows for one request: the constructor picks a personal or enterprise
 * AffixInterface implementation from userType, and the methods cast the single param object to a
 * map and pass it to that implementation. getOrsaveAffixDirByFlow returns an existing directory
 * list, or builds one from the catalogue, saves it and reads it back. uploadAffixByFlow writes
 * each uploaded file to storage through NativeAffixOperater, saves one row per file in a batch and
 * returns the refreshed list. The delete flows remove stored files by their recorded path before
 * deleting rows. The String overload of uploadAffixByFlow adds keys to the shared param map, so
 * later calls on the same instance see them.
 */
package com.tallera.bigplatform.cxf.service.affix;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.FilenameUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.IdUtil;

import com.google.common.collect.Lists;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.util.SpringBeanFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

public class AffixFlow {
    private static final Logger LOG = LoggerFactory.getLogger(AffixFlow.class);
    /**
     * Chosen once in the constructor and left null when userType is neither 0 nor 1.
     */
    private AffixInterface affixInterface;
    /**
     * Request data shared by every call; methods cast it to Map<String, Object>, so it must be a
     * map, and the String overload of uploadAffixByFlow writes into it.
     */
    private Object param;

    /**
     * 根据登记类型，获得附件目录
     * @return 附件目录集合
     * @throws Exception 异常
     */
    List<Map<String, Object>> getAffixDicListByDjlx() throws Exception {
        return affixInterface.getAffixDicListByDjlx((Map<String, Object>) param);
    }

    /**
     * 根据登记类型，获得附件子目录
     * @return 附件子目录集合
     * @throws Exception 异常
     */
    List<Map<String, Object>> getAffixDirListByDjlx() throws Exception {
        return affixInterface.getAffixDirListByDjlx((Map<String, Object>) param);
    }

    /**
     * 新增附件子目录
     *
     * @param param 附件子目录set
     * @return 新增结果
     */
    ParameterAndResult.ServiceResponse saveAffixdicToDir(List<Map<String, Object>> param) throws Exception {
        return affixInterface.saveAffixdicToDir(param);
    }

    /**
     * 查询附件集合
     * @return 附件集合
     * @throws Exception
     */
    public List<Map<String, Object>> getAffixListByAxOwner() throws Exception {
        return affixInterface.getAffixListByAxOwner((Map<String, Object>) param);
    }

    /**
     * 保存附件
     *
     * @param param 附件set
     * @return int
     */
    int saveAffix(List<Map<String, Object>> param) throws Exception {
        return affixInterface.saveAffix(param);
    }

    /**
     * 查询附件集合
     * @return 附件集合
     * @throws Exception
     */
    public List<Map<String, Object>>getAffixListBySlid() throws Exception {
        return affixInterface.getAffixListBySlid((Map<String,Object>) param);
    }

    /**
     * 删除附件
     * @return 删除附件数量
     * @throws Exception
     */
    int delAffix() throws Exception {
        return affixInterface.delAffix((Map<String, Object>) param);
    }

    /**
     * 删除附件子目录，并删除子目录下对应的附件
     *
     *  @return 删除子目录数量
     * @throws Exception
     */
    int delAffByAxIdent() throws Exception {
        return affixInterface.delAffixByAxIdent((Map<String, Object>) param);
    }


    /**
     * 生成附件清单
     */
    public ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow(boolean uuidFlag) throws Exception{
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        // A non-empty directory list for this registration ends the flow here, so calling again
        // after a successful save returns the saved rows instead of inserting them again.
        List<Map<String, Object>> list = getAffixDirListByDjlx();
        if (list != null && !list.isEmpty()) {
            // 该登记已经生成过附件清单
            result.setData(list);
            result.setMsg("查询附件目录成功！");
            return result;
        }

        // Catalogue rows are changed in place and become the insert batch; the param map supplies
        // DJLX and SLID for every row.
        List<Map<String, Object>> affixDirList = getAffixDicListByDjlx();
        Map<String,Object> params = (Map<String,Object>)param;
        for (Map<String, Object> affixDirMap : affixDirList) {
            String ax_owner = null;
            // With uuidFlag true each directory gets its own 32-character uppercase key; with
            // false it reuses the catalogue PARENT_ID, so rows with the same parent share an
            // owner, and a missing PARENT_ID becomes an empty string.
            if(uuidFlag){
                // 生成附件子目录的AX_OWNER,生成的是uuid
                ax_owner = IdUtil.simpleUUID().toUpperCase();
            }else{
                // 生成附件子目录的AX_OWNER,取得是目录PARENT_ID
                LOG.info("取PARENT_ID为AX_OWNER"+ Convert.toStr(affixDirMap.get("PARENT_ID"),""));
                ax_owner = Convert.toStr(affixDirMap.get("PARENT_ID"),"");
            }
            affixDirMap.put("AX_OWNER",ax_owner);
            // XH is 1-based: indexOf plus one gives 1 for the first catalogue row.
            affixDirMap.put("XH", (affixDirList.indexOf(affixDirMap) + 1));
            affixDirMap.put("AFFIXTYPE",params.get("DJLX"));
            affixDirMap.put("SLID",params.get("SLID"));
        }
        LOG.info("保存参数为"+ affixDirList);
        // The returned response, including a code 0 on a count mismatch, is not checked; the
        // directory rows are queried again and that list becomes the data.
        saveAffixdicToDir(affixDirList);
        list = getAffixDirListByDjlx();
        result.setData(list);
        return result;
    }


    /**
     * 上传附件，已有附件子目录情况下
     */
    public ParameterAndResult.ServiceResponse uploadAffixByFlow() throws Exception{
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse(); //返回结果
        try{
            Map<String,Object> params = (Map<String,Object>)param;
            // files must hold a List<MultipartFile>; AX_OWNER and SLID from the same map are
            // copied onto every row.
            List<MultipartFile> multipartFiles = (List<MultipartFile>) params.get("files");
            List<Map<String,Object>> affixList = Lists.newArrayList();
            // Page numbers continue after the owner's existing attachments: with 3 already stored,
            // two new files become 第4页 and 第5页 with AX_ORDER 4 and 5.
            Integer i = 1;
            List<Map<String,Object>> list = getAffixListByAxOwner() ;
            if(list!=null&&!list.isEmpty()){
                i=list.size()+1;
            }
            for (MultipartFile multipartFile : multipartFiles){
                Map<String, Object> affixMap = MapUtil.newHashMap();
                String uploadFileName = multipartFile.getOriginalFilename();
                // 获得文件扩展名
                String ax_expd = FilenameUtil.getExtension(uploadFileName);
                // 文件UUID
                String affixName = (IdUtil.randomUUID() + "." + FileUtil.extName(uploadFileName)).replaceAll("-", "");
                // 拼接附件的保存地址
                String save_path =FilenameUtils.concat(Convert.toStr(params.get("SLID")).trim(), affixName);
                checkRelativeAffixPath(save_path);
                // 获得文件ax_name
                String ax_name = "第"+ i +"页";
                //获取AX_IDENT
                String ax_ident=affixName.substring(0,affixName.indexOf('.'));
                affixMap.put("AX_IDENT",ax_ident);
                affixMap.put("AX_TYPE", 10);
                affixMap.put("AX_PATH", save_path);
                affixMap.put("AX_NAME", ax_name);
                affixMap.put("AX_ORDER", i);
                affixMap.put("AX_EXPD", ax_expd);
                affixMap.put("AX_OWNER", Convert.toStr(params.get("AX_OWNER")));
                affixMap.put("SLID", Convert.toStr(params.get("SLID")));
                // The stream is closed after upload, and the row joins the batch only after upload
                // returns; an IOException is logged and rethrown, which ends the loop.
                try (InputStream inputStream = multipartFile.getInputStream()) {
                    NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
                    affixManager.upload(inputStream,save_path);
                    affixList.add(affixMap);
                }catch (IOException e){
                    LOG.error("文件上传异常",e);
                    throw e;
                }finally {
                    i++;
                }
            }
            // All rows are inserted in one batch after the loop, so an exception inside the loop
            // writes no rows, while files already uploaded in this call remain in storage.
            Integer ins = saveAffix(affixList);
            // A positive count sets data to the owner's full attachment list; zero leaves data
            // unset and sets code 0.
            if (ins > 0) {
                //给响应的数据(查询)赋值
                list = getAffixListByAxOwner() ;
                result.setData(list);
                result.setMsg("新增成功【" + ins + "】条.") ;
            } else {
                result.setCode(0);
                result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
            }
            return result;
        }catch(Exception e){
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
            throw e;
        }
    }

    /**
     * 校验附件保存地址为附件存储目录下的相对路径
     */
    private static void checkRelativeAffixPath(String savePath) {
        // getPrefixLength is 0 only for a relative name; a positive value means a root, drive or
        // UNC prefix and -1 an invalid name, and both are rejected.
        if (savePath == null || FilenameUtils.getPrefixLength(savePath) != 0) {
            throw new IllegalArgumentException("附件保存路径不合法");
        }
    }

    /**
     * 上传附件，走自动生成附件子目录的解决方案；
     */
    public ParameterAndResult.ServiceResponse uploadAffixByFlow(String clmc) throws Exception{
        Map<String,Object> params = (Map<String,Object>)param;
        // These keys stay in the shared param map; saveOneAffixDir receives the whole map to
        // create one directory row before the upload reads AX_OWNER and SLID from it.
        params.put("CLMC",clmc);
        params.put("AFFIXTYPE","原件正本");
        params.put("YS","1");
        params.put("SFBX","1");
        affixInterface.saveOneAffixDir(params);
        return uploadAffixByFlow();
    }


    /**
     * 删除附件，按slid全范围删除
     * @throws Exception
     */
    public ParameterAndResult.ServiceResponse delAffixBySlid() throws Exception{
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse(); //返回结果
        // Rows for the SLID are read first so their stored files can be deleted before the rows; a
        // null or empty list returns a result with no data and deletes nothing.
        List<Map<String,Object>> delFileList=getAffixListBySlid();
       if (null != delFileList && delFileList.isEmpty()==false) {
           for (Map<String, Object> deltmp : delFileList) {
               // Rows with an empty AX_PATH have no stored file to delete and are skipped.
               if(Convert.toStr(deltmp.get("AX_PATH")).isEmpty()==false){
                   NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
                   affixManager.delete(Convert.toStr(deltmp.get("AX_PATH")));
               }
           }
           try{
               //执行删除语句
               int ins = delAffix();
               if (ins > 0) {
                   //给响应的数据(查询)赋值
                   result.setData(delFileList);
                   result.setMsg("删除成功【" + ins + "】条.") ;
               } else {
                   result.setCode(0);
                   result.setMsg("语句执行成功,但存在错误,删除成功【" + ins + "】条.");
               }

           }catch(Exception e){
               result.setCode(0);
               result.setMsg("操作失败:" + e.getLocalizedMessage());
               throw e;
           }
       }
       return result;
    }

    /**
     * 删除附件，按附件子目录AX_IDENT范围删除
     * @throws Exception
     */
    public ParameterAndResult.ServiceResponse delAffixByAxIdent() throws Exception{
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse(); //返回结果
        Map<String,Object>params=(Map<String,Object>)param;
        // Nothing is deleted when AXIDENTS converts to null or an empty array; on success the data
        // echoes these identifiers rather than deleted rows.
        String[] strArray=Convert.toStrArray(params.get("AXIDENTS"));
        if(null != strArray  && strArray.length>0){
            try{
                int ins = delAffByAxIdent();
                if (ins > 0) {
                    //给响应的数据(查询)赋值
                    result.setData(strArray);
                    result.setMsg("删除成功【" + ins + "】条.") ;
                } else {
                    result.setCode(0);
                    result.setMsg("语句执行成功,但存在错误,删除成功【" + ins + "】条.");
                }
            }catch(Exception e){
                result.setCode(0);
                result.setMsg("操作失败:" + e.getLocalizedMessage());
                throw e;
            }
        }
        return result;
    }

    public AffixFlow(Integer userType,Object param) {
        this.param = param;
        // userType is unboxed, so null throws a NullPointerException; 0 selects GRSB_Affix
        // (personal) and 1 selects QYSB_Affix (enterprise).
        if (userType == 0) {
            //个人
            affixInterface = new GRSB_Affix();
        } else if (userType == 1) {
            //企业
            affixInterface = new QYSB_Affix();
        }
    }


}
