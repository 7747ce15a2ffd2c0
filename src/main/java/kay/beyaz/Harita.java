/*
 * Declares an empty public class with no fields or methods.
 */
package kay.beyaz;

public class Harita{}
