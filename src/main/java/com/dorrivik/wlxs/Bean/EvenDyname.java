/*
 * Wraps one Dynameitenbean, given at construction and replaceable through the setter. A null
 * argument is simply stored, with no check.
 */
package com.dorrivik.wlxs.Bean;

public class EvenDyname {

    private Dynameitenbean Dynameitenbean;

    public EvenDyname(com.dorrivik.wlxs.Bean.Dynameitenbean dynameitenbean) {
        Dynameitenbean = dynameitenbean;
    }

    public com.dorrivik.wlxs.Bean.Dynameitenbean getDynameitenbean() {
        return Dynameitenbean;
    }

    public void setDynameitenbean(com.dorrivik.wlxs.Bean.Dynameitenbean dynameitenbean) {
        Dynameitenbean = dynameitenbean;
    }
}
