/*
 * Holds a model id and name as strings; setName and setModelName write the same field.
 */
package app.item;

/**
 * One dss_model_master row. Shown in model spinners by its name.
 */
public class DssModel {
    String modelId;
    String modelName;

    public DssModel() {
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Array adapters label each item with its toString, so the spinner shows the model name
     * instead of an object reference.
     */
    @Override
    public String toString() {
        return modelName;
    }
}
