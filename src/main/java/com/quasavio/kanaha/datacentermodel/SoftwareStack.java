package com.quasavio.kanaha.datacentermodel;

public class SoftwareStack
    extends DcmObject
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n"
                                               + "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static String SOFTWARE_REPOSITORY_HOST = "SoftwareRepositoryHost";
    public static String SOFTWARE_REPOSITORY_DIR  = "SoftwareRepositoryDir";

    private String description;
    private int stackType;
    private boolean imageStack;

    /**
     * Nullable, and no constructor sets it.
     */
    private Integer bootServerId;


    public SoftwareStack() {
    }

    /**
     * Creates a declared stack that is not an image stack
     */
    public SoftwareStack(int id, String name) {
        // A stack made this way is DECLARED and not an image stack.
        super(id, DcmObjectType.SOFTWARE_STACK, null, name);
        this.initStack(SoftwareStackType.DECLARED.getId(), false);
    }

    /**
     * Creates a stack of the given type
     *
     * @param id the stack id
     * @param name the stack name
     * @param stackType the stack's type
     * @param imageStack true if this stack represents an image
     */
    public SoftwareStack(int id, String name, int stackType, boolean imageStack) {
           super(id, DcmObjectType.SOFTWARE_STACK, null, name);
           this.initStack(stackType, imageStack);
    }

    /**
     * Shared by both constructors so that type and image flag are always set the same way.
     */
    private void initStack(int stackType, boolean imageStack) {
        this.stackType = stackType;
        this.imageStack = imageStack;
    }

    /**
     * @return Id of this stack
     */
    public int getStackId() {
        return this.getId();
    }

    /**
     * @param stackId the id of this stack
     */
    public void setStackId(int stackId) {
        // Stack id and object id are the same value, so this changes the object id.
        this.setId(stackId);
    }

    /**
     * @return stack's description
     */
    public String getDescription() {
        // A null description reads as an empty string, while the setter still stores null.
        if (description == null) {
            return "";
        } else {
            return description;
        }
    }

    /**
     * @param description stack's description
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Returns the boot server id of this stack
     *
     */
    public Integer getBootServerId() {
        return bootServerId;
    }

    /**
     * Sets the boot server id for this stack
     */
    public void setBootServerId(Integer bootServerId) {
        this.bootServerId = bootServerId;
    }


    /**
     * Tells whether this stack represents an image or not
     * @return boolean, true if this stack represents an image
     */
    public boolean isImageStack() {
        return imageStack;
    }

    public void setImageStack(boolean value) {
        this.imageStack = value;
    }

    /**
     * @return this stack's type
     */
    public int getStackType() {
        return stackType;
    }

    /**
     * @param stackType the stack's type
     */
    public void setStackType(int stackType) {
        this.stackType = stackType;
    }

    /**
     * The hash code is the stack id. A stack held in a hash-based collection must not have its id
     * changed there, or it can no longer be found.
     */
    public int hashCode() {
        return this.getStackId();
    }
}
