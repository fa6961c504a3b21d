/*
 * Holds one city row as strings; getCityServerId, getServerId and getId all return the city id set
 * by setCityId.
 */
package app.item;

/**
 * One cityMaster row; the parser sets city_id and state_id, the DAO reads them as server ids.
 */
public class ShortRecord {
    String cityServerId;
    String stateServerId;
    String cityName;
    String status;

    public ShortRecord() {
    }

    public String getCityServerId() {
        return cityServerId;
    }

    public String getServerId() {
        return cityServerId;
    }

    public String getId() {
        return cityServerId;
    }

    public void setCityId(String cityServerId) {
        this.cityServerId = cityServerId;
    }

    public String getStateServerId() {
        return stateServerId;
    }

    /**
     * Written by setStateId and read by getStateServerId; the two names differ, so search for both
     * when tracing the link from a city to its state.
     */
    public void setStateId(String stateServerId) {
        this.stateServerId = stateServerId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
