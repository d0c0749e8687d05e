package com.fenreren.testsuite.support;

/**
 * This class represents a helper class to ease the verification of floating point test results.
 *
 */
public class CheckHelperMath extends CheckHelper {

	// ----------------------------------------------------------------------------------
	// floating point various checks management
	// standard IEEE-754 calculus, without re-ordering, fused multiply-add, etc.
	// ----------------------------------------------------------------------------------

	/**
	 * Specify if you want to activate the tolerant mode of the helper. 
	 * Tolerant mode will enable the acceptance of minor differences in floating point calculus.
	 * Non tolerant mode throws an error when minimal differences are detected.
	 * (by default, tests are processed as "non tolerant" on floating point values).
	 */
	public static boolean Tolerant = false;

	/**
	 * Maximal fraction difference accepted in tolerant mode, and bit masks for doubles
	 */
	public static long DOUBLE_MAX_FRAC_DIFF = 20592851764L;
	/**
	 * IEEE 754 double layout: bit 63 is the sign, bits 52 to 62 the biased exponent, bits 0 to 51
	 * the fraction.
	 */
	private static final long SIGN_MASK = 0x8000000000000000L;
	private static final long EXP_MASK = 0x7FF0000000000000L;
	private static final int EXP_OFFSET = 52;
	private static final long FRAC_MASK = 0x000FFFFFFFFFFFFFL;

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static void check(String msg, String detail, double value1,
	        double expected, double range) {
		check (null, msg, detail, value1, expected, range);
	}
	
	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param msg
	 *              Test name.
	 * @param detail
	 *              more information of the test.
	 * @param value1
	 *              First element to compare.
	 * @param expected
	 *              Second element to compare.
	 */
	public static void check(Class callerClass, String msg, String detail, double value1,
	        double expected, double range) {
		boolean result = false;
	    // One NaN alone fails, because every comparison with NaN in the range test is false.
	    if (value1 != value1 && expected != expected)
	    { // +NaN +NaN -> -NaN
	        result = true;
	    } 
	    else 
	    {
			// Both bounds are inclusive. Expected 1.0 with range 0.1 accepts about 0.9 to 1.1, up
			// to the rounding of expected ± range.
			result = (value1 >= (expected - range)) && (value1 <= (expected + range));
	    }
	    
        printComment (callerClass, msg, detail, new Double(value1), new Double(expected), result);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static void check(String msg, String detail, float value1,
	        float expected, double range) {
		check (null, msg, detail, value1, expected, range);
	}
	
	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *              Class calling the check
	 * @param msg
	 *              Test name.
	 * @param detail
	 *              more information of the test.
	 * @param value1
	 *              First value to compare.
	 * @param expected
	 *              Second value to compare.
	 */
	public static void check(Class callerClass, String msg, String detail, float value1,
	        float expected, double range) {
		// && binds tighter than ||, so this reads as "both NaN, or inside the inclusive range".
		// The float values are widened to double for the range test.
		printComment (callerClass, msg, detail, new Float(value1), new Float(expected), (value1 != value1 && expected != expected) ||
				(value1 >= (expected - range)) && (value1 <= (expected + range)));
	}
	
    /**
     * @param value1
     * @param expected
     */
    public static void tolerantCheck(String msg, String detail, double value1, double expected)  {
    	tolerantCheck(null, msg, detail, value1, expected);
    }
    
    /**
     * @param value1
     * @param expected
     */
    public static void tolerantCheck(Class callerClass, String msg, String detail, double value1, double expected)  {

    	boolean result = false;
    	if (value1 != value1 && expected != expected)
    	{ // +NaN +NaN -> -NaN
    		result= true;
    	} 
    	else
    	{ // not NaNs..

    		// Without tolerant mode, exact == is used, which still treats +0.0 and -0.0 as equal.
    		if (Tolerant) 
    		{
    			long value1Bits = Double.doubleToLongBits(value1);
    			long expectedBits = Double.doubleToLongBits(expected);

    			int value1Exp = getExponent (value1Bits);
    			int expectedExp = getExponent (expectedBits);
    			// Full significands: the fraction with the implicit leading 1 of normal numbers.
    			long value1Frac = getFraction (value1Bits) | (value1Exp == 0 ? 0 : 1L << EXP_OFFSET);
    			long expectedFrac = getFraction (expectedBits) | (expectedExp == 0 ? 0 : 1L << EXP_OFFSET);

    			// With different sign bits the result stays false, even for +0.0 against -0.0.
    			if (isNegative (value1Bits)== isNegative (expectedBits)) 
    			{ // same sign..
    				// a subnormal number (exponent field 0) has the scale of exponent 1
    				int deltaExp = Math.max(expectedExp, 1) - Math.max(value1Exp, 1);
    				   				
    				// rescale the significand of the smaller exponent to the scale of the larger one
    				if (deltaExp < 0)
    					expectedFrac >>= Math.min(-deltaExp, 63);
    				if (deltaExp > 0)
    					value1Frac >>= Math.min(deltaExp, 63);

    				// Accepted when the significands differ by at most DOUBLE_MAX_FRAC_DIFF units
    				// either way. With equal exponents, a 1-step difference gives fracDiff 1.
    				long fracDiff = (value1Frac - expectedFrac);
    				result = (fracDiff <= DOUBLE_MAX_FRAC_DIFF) && (fracDiff >= -DOUBLE_MAX_FRAC_DIFF);
    				
    				// alternate results, for information only..
    				if (!result) {
    					// These lines are diagnostic only and do not change the result.
    					System.out.println("fracDiff = " + fracDiff + " exp = " + value1Exp);
    					System.out.println(value1Frac + " <> " + expectedFrac);
    				}					
    			}
    		} 
    		else
    		{		
    			result = (value1 == expected);
    		}
    	}
    	
        printComment(callerClass, msg, detail, new Double(value1), new Double(expected), result);
    }

    /**
     * @param value1
     * @param expected
     */
    public static void tolerantCheck(String msg, String detail, float value1, 
            float expected)  {
		boolean result = false;
    	if (value1 != value1 && expected != expected)
    	{ // +NaN +NaN -> -NaN
    		result= true;
    	} 
    	else
    	{ // not NaNs..

    		if (Tolerant) 
    		{
    			int value1Bits = Float.floatToIntBits(value1);
    			int expectedBits = Float.floatToIntBits(expected);
    			// Compares raw bit patterns: within one sign and exponent, 128 steps of the
    			// pattern are 128 adjacent floats. 1.0f against the next float up gives diff 1.
    			int diff = expectedBits-value1Bits;
    			result = (diff <= 128) && (diff >= -128);
    			if (!result)
    			{
    				System.out.println(value1Bits + " <> " + expectedBits);
    			}
    		} 
    		else
    		{		
    			result = (value1 == expected);
    		}
    	}
        // This variant never reports a calling class.
        printComment(null, msg, detail, new Float(value1), new Float(expected), result);
    }
    
        /**
     * @param expected
     * @param expectedAlt
     * @param actual
     */
    public static void tolerantCheck(Class callerClass, String msg, String detail, String expected, String expectedAlt,
                String actual)  {
    		
    		boolean result = false;
    		if (Tolerant) 
    		{
    			// actual must be non-null. Tolerant mode accepts any actual that starts with
    			// expected or with expectedAlt; strict mode ignores expectedAlt.
    			result = actual.startsWith(expected) || actual.startsWith(expectedAlt);
    		} 
    		else
    		{		
    			result = actual.equals(expected);
    		}
        	printComment(callerClass, msg, detail, actual, expected, result);
    }

	public static boolean isNegative(long l) {
		// Also true for -0.0.
		return (l & SIGN_MASK) != 0;
	}

	public static int getExponent(long bits) {
		// Returns the biased exponent, 0 to 2047. The mask clears the sign bit, so the signed
		// shift cannot bring in ones.
		return (int)((bits & EXP_MASK) >> EXP_OFFSET);
	}
	
	public static long getFraction(long l) {
		// The implicit leading 1 of normal numbers is not included.
		return l & FRAC_MASK;
	}

	// --------------------------------------------------------------------------------------------
	// hidden float / double zero check 
	// --------------------------------------------------------------------------------------------
	
	/**
	 *  a Float object fixing positive zero
	 */
	private static Float FZeroPositive = new Float(+0.0f);

	/**
	 *  a Float object fixing negative zero
	 */
	private static Float FZeroNegative = new Float(-0.0f);

	/**
	 * testcase expects +0., checks no precision loss with -0 implies.
	 * @param msg
	 * @param value
	 */
	public static void checkIsFloatZero(Class callerClass, String msg, float value, boolean negative) {
	    
	    // Float.equals compares bit patterns, so unlike ==, it tells +0.0f from -0.0f. For msg "x"
	    // and negative true, the name becomes "x [!=-0.0]".
	    CheckHelper.check(callerClass, msg+ " [!="+(negative ? "-": "+")+"0.0]",  
	            negative ? FZeroNegative.equals(new Float(value)) : FZeroPositive.equals(new Float(value)));
	}

	/**
	 *  a Double object fixing positive zero
	 */
	private static Double DZeroPositive = new Double (+0.0);

	/**
	 *  a Double object fixing negative zero
	 */
	private static Double DZeroNegative = new Double (-0.0);
	
	/**
	 * testcase expects +0., checks no precision loss with -0 implies.
	 * @param msg
	 * @param value
	 */
	public static void checkIsDoubleZero(Class callerClass, String msg, double value, boolean negative) {
	    // Double.equals compares bit patterns, so -0.0 and +0.0 do not match here.
	    CheckHelper.check(callerClass, msg+ " [!="+(negative ? "-": "+")+"0.0]",  
	            negative ? DZeroNegative.equals(new Double(value)) : DZeroPositive.equals(new Double(value)));		

	}

}
