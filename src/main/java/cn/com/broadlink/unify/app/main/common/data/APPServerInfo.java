/*
 * Holds the settings of one app server on top of the inherited service fields: which sign-in
 * methods it offers, the order of login methods, a default country code, a web address and several
 * flags. Sign-in support is read from the single accountWays string by substring tests. The login
 * order can be set either as a list or as one "|"-separated string.
 */
package cn.com.broadlink.unify.app.main.common.data;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class APPServerInfo extends ServiceBaseInfo {

	public String accountWays;

	public int title;

	public boolean test;

	public boolean support3rdAuth;

	public boolean defaultServer;

	public boolean supportFaceBookFae;

	public String defaultCountryCode;

	public String broadlinkWebSiteUrl;

	/**
	 * Starts empty so that getLoginPriority can tell no order was supplied and fill in its
	 * default.
	 */
	public List<String> loginPriority = new ArrayList<>();

	public String getAccountWays(){
		return accountWays;
	}

	public String getBroadlinkWebSiteUrl(){
		return broadlinkWebSiteUrl;
	}

	public String getDefaultCountryCode(){
		return defaultCountryCode;
	}

	/**
	 * When no order has been set, this appends "email" and then "phone" to the stored list itself.
	 * Later calls therefore return those same two entries without adding them again.
	 */
	public List<String> getLoginPriority(){
		if (loginPriority.isEmpty()){
			loginPriority.add("email");
			loginPriority.add("phone");
		}
		return loginPriority;
	}

	public int getTitle(){
		return title;
	}

	public boolean haveApple(){

		// Matching is by substring on the raw string, so any accountWays value that contains the
		// token counts. A null value gives false instead of throwing.
		return accountWays != null && accountWays.contains("apple");
	}

	public boolean haveEmail(){

		return accountWays != null && accountWays.contains("email");
	}

	public boolean haveGoogle(){

		return accountWays != null && accountWays.contains("google");
	}

	public boolean havePhone(){

		return accountWays != null && accountWays.contains("phone");
	}

	public boolean haveThreeParty(){

		// True when any one of the three third-party tokens appears. Email and phone are not
		// counted here.
		return accountWays != null && (accountWays.contains("google") || accountWays.contains("apple") || accountWays.contains("wechat"));
	}

	public boolean haveWechat(){

		return accountWays != null && accountWays.contains("wechat");
	}

	public boolean isDefaultServer(){
		return defaultServer;
	}

	public boolean isSupport3rdAuth(){
		return support3rdAuth;
	}

	public boolean isSupportFaceBookFae(){
		return supportFaceBookFae;
	}

	public boolean isTest(){
		return test;
	}

	/**
	 * Splits on a literal "|", with the backslashes escaping the regex meta-character, so
	 * "phone|email" becomes ["phone", "email"]. Null or empty input leaves the current order
	 * untouched.
	 */
	public void loginPriorityStr(String loginPriorityStr){
		if (!TextUtils.isEmpty(loginPriorityStr)) {
			setLoginPriority(Arrays.asList(loginPriorityStr.split("\\|")));
		}
	}

	public void setAccountWays(String accountWays){
		this.accountWays = accountWays;
	}

	public void setBroadlinkWebSiteUrl(String broadlinkWebSiteUrl){
		this.broadlinkWebSiteUrl = broadlinkWebSiteUrl;
	}

	public void setDefaultCountryCode(String defaultCountryCode){
		this.defaultCountryCode = defaultCountryCode;
	}

	public void setDefaultServer(boolean defaultServer){
		this.defaultServer = defaultServer;
	}

	public void setLoginPriority(List<String> loginPriority){
		this.loginPriority = loginPriority;
	}

	public void setSupport3rdAuth(boolean support3rdAuth){
		this.support3rdAuth = support3rdAuth;
	}

	public void setSupportFaceBookFae(boolean supportFaceBookFae){
		this.supportFaceBookFae = supportFaceBookFae;
	}

	public void setTest(boolean test){
		this.test = test;
	}

	public void setTitle(int title){
		this.title = title;
	}
}
