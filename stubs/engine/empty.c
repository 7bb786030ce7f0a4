/* Stand-in for an engine library that init or the dumper loads (the engine can't be had): it
 * holds nothing, so that System.load finds a valid library. */
