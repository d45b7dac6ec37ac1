package com.torrevan.jscam1688.entity;

/// 用来保存 APP 通用 iot Pine 项目 页面的 url的类
public class IotPinePath {


	/// 网页类别解释。
    /*

    /api/4g/certify         用户actyun 认证
	
	/api/4g/cards           SIM 卡绑定 卡片
	
	/api/4g/orders          SIM订单列表
	
	/api/4g/homepage        SIM卡首页
	
	/api/4g/navigatePage    本地跳转网页使用
	 */

	public String path;
	/**
	 * Fields map to JSON keys by name. Every SimService response and userAgreement decodes into
	 * this class.
	 */
	public String name;
}
