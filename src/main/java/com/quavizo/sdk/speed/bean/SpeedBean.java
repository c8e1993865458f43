/*
 * Mutable holder for three independent flags, engine, clock and time, all false unless set by the
 * three-argument constructor or a setter.
 */
package com.quavizo.sdk.speed.bean;

public class SpeedBean {
    public boolean clock = false;
    public boolean engine = false;
    public boolean time = false;

    public SpeedBean() {
        this.engine = false;
        this.clock = false;
        this.time = false;
    }

    /**
     * The parameter order is engine, clock, time, which differs from the order the fields are
     * declared in.
     */
    public SpeedBean(boolean engine, boolean clock, boolean time) {
        this.engine = engine;
        this.clock = clock;
        this.time = time;
    }

    public boolean isClock() {
        return this.clock;
    }

    public boolean isEngine() {
        return this.engine;
    }

    public boolean isTime() {
        return this.time;
    }

    public void setClock(boolean clock) {
        this.clock = clock;
    }

    public void setEngine(boolean engine) {
        this.engine = engine;
    }

    public void setTime(boolean time) {
        this.time = time;
    }
}
