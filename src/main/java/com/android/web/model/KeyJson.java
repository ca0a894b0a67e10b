/*
 * Plain bean of configuration strings that the activities read through AppUtils.getKeyJson(). Some
 * fields name things the page script and native code must agree on: the JavaScript bridge name,
 * the four action strings the bridge compares against, and the script run when the continue prompt
 * is declined. Other fields supply dialog text, the splash text and the game URL. Each field has
 * one getter and one setter with no checks, so a field that is never set stays null.
 */
package com.android.web.model;

public class KeyJson {
    /**
     * Name under which MainActivity exposes JsBridge to page script; the page must call the bridge
     * by this exact name.
     */
    private String game_javascript;
    /**
     * Bridge action that opens the continue-game dialog backed by a reward video. Like the other
     * action strings, it is compared with equals against each incoming action.
     */
    private String js_video;
    /**
     * Bridge action that is matched and then ignored.
     */
    private String js_loaded;
    /**
     * Bridge action that shows an interaction ad, passing true.
     */
    private String js_insert;
    /**
     * Bridge action that kills the app process.
     */
    private String js_close;
    /**
     * Script that MainActivity runs through runScript when the continue dialog closes with any
     * mode other than 1.
     */
    private String js_continue;
    /**
     * Body text of the continue-game dialog.
     */
    private String js_tips;
    /**
     * Page that MainActivity loads at the end of onCreate.
     */
    private String game_url;
    private String agreement_title;
    private String authorize_title;
    private String authorize_ing;
    private String authorize_tips;
    private String authorize_agreement;
    private String authorize_input_id;
    private String authorize_input_name;
    private String authorize_submit;
    private String authorize_success;
    private String authorize_error_id;
    private String authorize_error_name;
    private String authorize_error_box;
    private String api_authorize;
    private String agreement_content;
    private String agreement_zc;
    private String agreement_xy;
    /**
     * Message WebActivity shows when it detects a system HTTP proxy; the activity closes once that
     * dialog is dismissed.
     */
    private String agreement_error;
    /**
     * Text placed in SplashActivity's tips view.
     */
    private String splash;

    public String getGame_javascript() {
        return game_javascript;
    }

    public String getJs_video() {
        return js_video;
    }

    public String getJs_loaded() {
        return js_loaded;
    }

    public String getJs_insert() {
        return js_insert;
    }

    public String getJs_close() {
        return js_close;
    }

    public String getJs_continue() {
        return js_continue;
    }

    public String getJs_tips() {
        return js_tips;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getAgreement_title() {
        return agreement_title;
    }

    public String getAuthorize_title() {
        return authorize_title;
    }

    public String getAuthorize_ing() {
        return authorize_ing;
    }

    public String getAuthorize_tips() {
        return authorize_tips;
    }

    public String getAuthorize_agreement() {
        return authorize_agreement;
    }

    public String getAuthorize_input_id() {
        return authorize_input_id;
    }

    public String getAuthorize_input_name() {
        return authorize_input_name;
    }

    public String getAuthorize_submit() {
        return authorize_submit;
    }

    public String getAuthorize_success() {
        return authorize_success;
    }

    public String getAuthorize_error_id() {
        return authorize_error_id;
    }

    public String getAuthorize_error_name() {
        return authorize_error_name;
    }

    public String getAuthorize_error_box() {
        return authorize_error_box;
    }

    public String getApi_authorize() {
        return api_authorize;
    }

    public String getAgreement_content() {
        return agreement_content;
    }

    public String getAgreement_zc() {
        return agreement_zc;
    }

    public String getAgreement_xy() {
        return agreement_xy;
    }

    public String getAgreement_error() {
        return agreement_error;
    }

    public String getSplash() {
        return splash;
    }

    /**
     * Setters store the argument exactly as given and never trim it or reject null or empty
     * values.
     */
    public void setGame_javascript(String game_javascript) {
        this.game_javascript = game_javascript;
    }

    public void setJs_video(String js_video) {
        this.js_video = js_video;
    }

    public void setJs_loaded(String js_loaded) {
        this.js_loaded = js_loaded;
    }

    public void setJs_insert(String js_insert) {
        this.js_insert = js_insert;
    }

    public void setJs_close(String js_close) {
        this.js_close = js_close;
    }

    public void setJs_continue(String js_continue) {
        this.js_continue = js_continue;
    }

    public void setJs_tips(String js_tips) {
        this.js_tips = js_tips;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setAgreement_title(String agreement_title) {
        this.agreement_title = agreement_title;
    }

    public void setAuthorize_title(String authorize_title) {
        this.authorize_title = authorize_title;
    }

    public void setAuthorize_ing(String authorize_ing) {
        this.authorize_ing = authorize_ing;
    }

    public void setAuthorize_tips(String authorize_tips) {
        this.authorize_tips = authorize_tips;
    }

    public void setAuthorize_agreement(String authorize_agreement) {
        this.authorize_agreement = authorize_agreement;
    }

    public void setAuthorize_input_id(String authorize_input_id) {
        this.authorize_input_id = authorize_input_id;
    }

    public void setAuthorize_input_name(String authorize_input_name) {
        this.authorize_input_name = authorize_input_name;
    }

    public void setAuthorize_submit(String authorize_submit) {
        this.authorize_submit = authorize_submit;
    }

    public void setAuthorize_success(String authorize_success) {
        this.authorize_success = authorize_success;
    }

    public void setAuthorize_error_id(String authorize_error_id) {
        this.authorize_error_id = authorize_error_id;
    }

    public void setAuthorize_error_name(String authorize_error_name) {
        this.authorize_error_name = authorize_error_name;
    }

    public void setAuthorize_error_box(String authorize_error_box) {
        this.authorize_error_box = authorize_error_box;
    }

    public void setApi_authorize(String api_authorize) {
        this.api_authorize = api_authorize;
    }

    public void setAgreement_content(String agreement_content) {
        this.agreement_content = agreement_content;
    }

    public void setAgreement_zc(String agreement_zc) {
        this.agreement_zc = agreement_zc;
    }

    public void setAgreement_xy(String agreement_xy) {
        this.agreement_xy = agreement_xy;
    }

    public void setAgreement_error(String agreement_error) {
        this.agreement_error = agreement_error;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }
}
