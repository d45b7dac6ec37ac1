package com.aliyun.iot.ilop.startpage.list.main.bean;

/**
 * A country or region of the country list: its name, phone code, domain abbreviation (the country code the backend
 * takes), ISO code and the pinyin the list is sorted and indexed by.
 */
public class Country {
    private String areaName;
    private String code;
    private String domainAbbreviation;
    private String isoCode;
    private String pinyin;

    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDomainAbbreviation() { return domainAbbreviation; }
    public void setDomainAbbreviation(String domainAbbreviation) { this.domainAbbreviation = domainAbbreviation; }
    public String getIsoCode() { return isoCode; }
    public void setIsoCode(String isoCode) { this.isoCode = isoCode; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
}
