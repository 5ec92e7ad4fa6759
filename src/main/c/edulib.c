/* edulib: ResBox loads this library at start; it declares no native method. */
