/*
 * Outgoing message of title, content and URL, plus isSendTea and isSendStu held as strings rather
 * than booleans, so whatever value the caller stores is passed through unchanged.
 */
package com.fennorix.psdhmapp.busCoco.message;

public class SendMessage {
    private String title;
    private String content;
    private String url;
    private String isSendTea;
    private String isSendStu;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsSendTea() {
        return isSendTea;
    }

    public void setIsSendTea(String isSendTea) {
        this.isSendTea = isSendTea;
    }

    public String getIsSendStu() {
        return isSendStu;
    }

    public void setIsSendStu(String isSendStu) {
        this.isSendStu = isSendStu;
    }
}
