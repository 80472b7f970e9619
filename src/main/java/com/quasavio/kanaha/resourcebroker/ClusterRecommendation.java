package com.quasavio.kanaha.resourcebroker;

/**
 * One decision of a cycle for one cluster: the action (remove servers -1, no change 0, add
 * servers 1), how many servers it moves and why. The optimizer makes them, the reservation agent
 * and the stabilizer filter them, and the resource broker hands them on to the recommendations
 * bean as signed deltas.
 */
public class ClusterRecommendation {

    public static final int REMOVE_SERVERS = -1;

    public static final int NO_CHANGE = 0;

    public static final int ADD_SERVERS = 1;

    private int clusterId;

    private int recommendedAction;

    private double numberOfServers;

    private String description;

    public ClusterRecommendation(int clusterId, int recommendedAction, double numberOfServers,
            String description) {
        this.clusterId = clusterId;
        this.recommendedAction = recommendedAction;
        this.numberOfServers = numberOfServers;
        this.description = description;
    }

    /**
     * A recommendation for the cluster that moves it by delta servers (negative removes).
     */
    public static ClusterRecommendation forDelta(int clusterId, int delta, String description) {
        int action = delta > 0 ? ADD_SERVERS : (delta < 0 ? REMOVE_SERVERS : NO_CHANGE);
        return new ClusterRecommendation(clusterId, action, Math.abs(delta), description);
    }

    public int getClusterId() {
        return clusterId;
    }

    public int getRecommendedAction() {
        return recommendedAction;
    }

    public String getRecommendedActionStr() {
        switch (recommendedAction) {
            case REMOVE_SERVERS:
                return "remove";
            case ADD_SERVERS:
                return "add";
            default:
                return "none";
        }
    }

    public double getNumberOfServers() {
        return numberOfServers;
    }

    /**
     * The signed change in servers: numberOfServers, negated for a removal, 0 for no change.
     */
    public int getDelta() {
        return recommendedAction * (int) numberOfServers;
    }

    public String getDescription() {
        return description;
    }
}
