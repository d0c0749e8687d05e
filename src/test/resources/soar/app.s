# A small i386 program: the executable the debug infos are merged into.
	.text
	.globl	_start, compute, Main_method_run
_start:
	call	compute
	call	Main_method_run
	movl	$1, %eax
	int	$0x80
helper:
	ret
compute:
	call	helper
	ret
Main_method_run:
	ret
	.data
	.globl	counter
counter:
	.long	42
	.bss
	.globl	buffer
buffer:
	.space	16
