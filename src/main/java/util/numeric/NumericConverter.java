/*
 * Static shorthands for narrowing numeric conversions: long to int, and double or float to int or
 * long. Each delegates unchanged to NumericConversions, so range and rounding behaviour is
 * whatever that class implements.
 */
package util.numeric;

abstract public class NumericConverter extends NumericConversions {
    public static int toInt( long val ) {
        return NumericConversions.convertLongToInt( val );
    }

    public static int doubleToInt( double val ) {
        return NumericConversions.convertDoubleToInt( val );
    }

    public static int floatToInt( float val ) {
        return NumericConversions.convertFloatToInt( val );
    }

    public static long doubleToLong( double val ) {
        return NumericConversions.convertDoubleToLong( val );
    }

    public static long floatToLong( float val ) {
        return NumericConversions.convertFloatToLong( val );
    }
}
