# The .soar object: debug words that refer to the executable's functions.
	.section .debug.soar,"",@progbits
	.long	compute
	.long	Main_method_run
	.long	counter+4
	.long	missing_function
	.long	Other_method_gone
