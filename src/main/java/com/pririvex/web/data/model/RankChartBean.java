/*
 * Plain data holder with public mutable fields and no behavior. A RankChartBean carries chart-wide
 * values, a list of integer axis label values and a list of BarBean entries, and each BarBean
 * holds a list of InnerBean entries, so readers walk from the top level to each bar and then to
 * its inner items.
 */
package com.pririvex.web.data.model;

import java.util.List;

public class RankChartBean {

    public String region;
    public String grade;
    public String gender;
    public String backgroundColor;
    public int cellsCount;
    public String excellentColor;
    public int examLevel;

    public List<Integer> leftAxisLabelValues;

    public List<BarBean> list;

    public static class BarBean {
        public String ladderCategoryName;
        public int examLevel;
        public List<InnerBean> ladderCategoryChild;
    }

    public static class InnerBean {
        public boolean highLight;
        public String highLightColor;

        public String currentColor;

        public int KnowledgeID;
        public String knowledgeCode;
        public String knowledgeName;

        public int examLevel;
        public int excellentLevel;

        public int currentLevel;

        public int fromLevel;
        public int endLevel;

    }

}
