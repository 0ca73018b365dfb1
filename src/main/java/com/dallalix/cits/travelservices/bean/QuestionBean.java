/*
 * Describes one survey question with its ordering numbers, single or multiple choice flag and
 * delete mark, plus its answer options in keys. Answers is an inner, non-static class, so each
 * instance is bound to an enclosing QuestionBean; QuestionGroupBean reuses the same type for its
 * own keys.
 */
package com.dallalix.cits.travelservices.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionBean implements Serializable {

    private static final long serialVersionUID = 2443199525945105366L;

    // 问题ID,
    public String id;
    
    // 调查内容ID,
    public String quesnaireid;
    
    // 问题名称A,
    public String quesname;
    
    // 问题名称B,
    public String quesremark;
    
    // 问题类型ID,
    public String qustype;
    
    // 是否是组ID,
    public int isgroup;
    
    // 排序号,
    public String mainsubno;
    
    // 子类排序号,
    public String subquesno;
    
    // 是否多选，Y-是多选，N-是单选"Y""N",
    public String seltype;
    
    public String quesshortname;
    
    // 问题编号,
    public String quescode;
    
    // 头问题ID,
    public String foreignquesid;
    
    // 删除标志,
    public int del;
    
    public String guid;
    
    /**
     * Answer options offered for this question, in the order the list holds them.
     */
    public ArrayList<Answers> keys;

    /**
     * Being non-static, each Answers keeps a reference to its outer QuestionBean, which Java
     * serialization writes out along with it; it declares no serialVersionUID of its own.
     */
    public class Answers implements Serializable {
        // 答案KEY,
        public String key_value;
        
        public String keyid;
        
        public String keyname;
        
        // 问题ID,
        public String quesid;
        
        public String id;
        
        public String keyorder;
        
        public int del;
        
        public String keytype;
    }

	
}
