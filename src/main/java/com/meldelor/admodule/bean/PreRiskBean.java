package com.meldelor.admodule.bean;

/**
 * 服务端下发的风控规则项（code 为风控项名，brand 时 val 为逗号分隔的品牌列表）
 */
public class PreRiskBean {
    public String code;
    public String val;
    public int level;
    public int status;
}
