package com.quasavio.kanaha.resourcebroker.reservation;

/**
 * What the reservation agent tells the resource broker: an application reservation became
 * active or was withdrawn (the object id is the application's), or the objective analyzer of a
 * reservation is to be added or removed (the object id is the objective analyzer instance's).
 */
public final class ReservationEventType {

    public static final ReservationEventType APP_RESERVATION_ACTIVATION =
        new ReservationEventType(1, "APP_RESERVATION_ACTIVATION");

    public static final ReservationEventType APP_RESERVATION_WITHDRAWAL =
        new ReservationEventType(2, "APP_RESERVATION_WITHDRAWAL");

    public static final ReservationEventType ADD_OBJECTIVE_ANALYZER =
        new ReservationEventType(3, "ADD_OBJECTIVE_ANALYZER");

    public static final ReservationEventType REMOVE_OBJECTIVE_ANALYZER =
        new ReservationEventType(4, "REMOVE_OBJECTIVE_ANALYZER");

    private final int id;

    private final String name;

    private ReservationEventType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object obj) {
        return obj instanceof ReservationEventType && ((ReservationEventType) obj).id == id;
    }

    public int hashCode() {
        return id;
    }
}
