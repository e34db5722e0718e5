package com.raltafen.foodchowpos.Model;

/**
 * One cuisine of the server's GetCuisineList, and whether the user checked it in the sign-up
 * form's cuisine picker.
 */
public class CuisineModel {

    private String id;
    private String name;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
