/*
 * Generic envelope holding a code and a message, both strings, alongside a content payload of any
 * type T.
 */
package com.drarifen.customlibrary.entity;

public class BaseBean<T> {
    private String code;
    private String msg;
    private T content;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getContent() { return content; }
    public void setContent(T content) { this.content = content; }
}
