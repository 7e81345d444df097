package com.obberex.diplomat.models;

/**
 * A protocol adapter of the hub (Z-Wave, Hue, Nest, ...): two with the same id are the same.
 */
public class AdapterModel {
    private final String id;

    private final String name;

    private boolean requiresAuthentication;

    public AdapterModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Whether adding its devices needs an installer's authentication (the app offers no such step).
     */
    public boolean requiresAuthentication() {
        return requiresAuthentication;
    }

    public void setRequiresAuthentication(boolean requiresAuthentication) {
        this.requiresAuthentication = requiresAuthentication;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdapterModel && id.equals(((AdapterModel)o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
