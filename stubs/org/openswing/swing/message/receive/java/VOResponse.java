/*
 * Stand-in for OpenSwing's VOResponse (stubs/): a successful answer carrying one object
 * (a value object, a tree model or a Boolean).
 */
package org.openswing.swing.message.receive.java;

public class VOResponse extends Response {

    private final Object vo;

    public VOResponse(Object vo) {
        this.vo = vo;
    }

    public Object getVo() {
        return vo;
    }
}
