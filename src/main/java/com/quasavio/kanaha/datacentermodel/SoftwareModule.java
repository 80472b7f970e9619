/*
 * Holds a module id with two nullable references, a product id and a stack id, each stored exactly
 * as passed in. Nothing in the class requires that one of them is set or forbids setting both.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

public class SoftwareModule implements Serializable {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n"
                                                + "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
                                                + "US Government Users Restricted Rights -Use, duplication or \n"
                                                + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    /**
     * Primitive, so it is 0 until set when the no-arg constructor is used.
     */
    private int moduleId;
    private Integer productId;
    private Integer stackId;
    public static final String SOFTWARE_PRODUCT = "software-product";
    public static final String SOFTWARE_STACK = "software-stack";

    public SoftwareModule() {
    }

    /**
     * The boxed ids are stored as given, and null stands for no reference of that kind.
     */
    public SoftwareModule(int module_id, Integer product_id, Integer stack_id) {
        this.moduleId = module_id;
        this.productId = product_id;
        this.stackId = stack_id;
    }

    public int getModuleId() {
        return moduleId;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getStackId() {
        return stackId;
    }

    public void setModuleId(int i) {
        moduleId = i;
    }

    public void setProductId(Integer i) {
        productId = i;
    }

    public void setStackId(Integer i) {
        stackId = i;
    }

}
