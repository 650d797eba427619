package com.example.goldenmine;

/**
 * One stored photo: name is the image's absolute path, owner and type say whose it is and which
 * kind it belongs to.
 */
public class Material {
    private String name;
    private String owner;
    private String type;
    private long entertime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEntertime(long entertime) {
        this.entertime = entertime;
    }
}
