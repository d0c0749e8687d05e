/*
 * Links a component model described by .ilink files into the linker by resolving names that carry
 * a reserved prefix into method symbols, virtual-call groups, singleton getters, native API
 * wrappers and array buffers. initialize loads the .ilink data. resolveSymbol then parses each
 * prefixed name and builds the matching symbol. In a full link, addNeededSymbols requests every
 * name the model can produce. finalizeSymbolsAndSection turns the collected groups and pending
 * singleton calls into final values, often as generated call stubs. Methods and groups can be
 * resolved in either order: whichever arrives second performs the binding, through the shared
 * method list, the path-keyed name table and the pending-call list.
 */
package com.fenreren.linker.thirdparty;

import objectfile.common.errors.LinkException;
import objectfile.elf.ElfConstants;
import objectfile.elf.content.ElfSymbol;
import objectfile.elf.content.Relocation;
import objectfile.elf.content.RelocationSection;
import objectfile.elf.content.RelocationWithAddend;
import objectfile.elf.content.Section;
import objectfile.elf.file.ObjectFile;

import com.toolkit.util.CharArrayPaths;
import com.toolkit.util.CharArrays;
import com.toolkit.util.FileLoader;
import com.toolkit.util.Graph;
import com.toolkit.util.ObjectList;
import com.toolkit.util.ObjectMap;
import com.toolkit.util.PathIndexMap;
import com.toolkit.util.graph.GraphNode;
import com.fenreren.analysis.relocations.RelocationSectionFinder;
import com.fenreren.linker.Linker;
import com.fenreren.linker.LinkerOptions;
import com.fenreren.linker.errors.LinkerErrors;
import com.fenreren.linker.layout.ContentHolder;
import com.fenreren.linker.layout.NativeRelocation;
import com.fenreren.linker.loaders.ElfLoader;
import com.fenreren.linker.loaders.elf.ElfImplementation;
import com.fenreren.linker.loaders.elf.ElfLoadedSymbol;
import com.fenreren.linker.loaders.elf.ElfOrigin;
import com.fenreren.linker.model.elements.BinaryExpression;
import com.fenreren.linker.model.elements.CodeBlock;
import com.fenreren.linker.model.elements.CodeContent;
import com.fenreren.linker.model.elements.ConstantExpression;
import com.fenreren.linker.model.elements.ContentExpression;
import com.fenreren.linker.model.elements.DataContent;
import com.fenreren.linker.model.elements.Entry;
import com.fenreren.linker.model.elements.Expression;
import com.fenreren.linker.model.elements.LinkedSymbol;
import com.fenreren.linker.model.elements.Location;
import com.fenreren.linker.model.elements.NativeFunction;
import com.fenreren.linker.model.elements.NeededSymbol;
import com.fenreren.linker.model.elements.Origin;
import com.fenreren.linker.model.elements.ReferenceEntry;
import com.fenreren.linker.model.elements.SectionContent;
import com.fenreren.linker.model.elements.SymbolReference;
import com.fenreren.linker.symbols.Symbol;
import com.fenreren.linker.symbols.SymbolImplementation;
import com.fenreren.linker.symbols.SymbolLoader;
import com.fenreren.linker.symbols.SymbolOrigin;
import com.fenreren.linker.thirdparty.icetea.ConcreteBinding;
import com.fenreren.linker.thirdparty.icetea.Group;
import com.fenreren.linker.thirdparty.icetea.Linking;
import com.fenreren.linker.thirdparty.icetea.LinkingList;
import com.fenreren.linker.thirdparty.icetea.MethodInfos;
import com.fenreren.linker.thirdparty.icetea.MethodList;
import com.fenreren.linker.thirdparty.icetea.NameEntry;
import com.fenreren.linker.thirdparty.icetea.PendingCall;
import com.fenreren.linker.thirdparty.icetea.errors.IceteaErrors;
import com.fenreren.linker.thirdparty.icetea.ilink.IlinkReader;
import com.fenreren.linker.thirdparty.icetea.ilink.model.Binding;
import com.fenreren.linker.thirdparty.icetea.ilink.model.Definition;
import com.fenreren.linker.thirdparty.icetea.ilink.model.GroupInfos;
import com.fenreren.linker.thirdparty.icetea.ilink.model.NativeApiInfos;
import com.fenreren.linker.thirdparty.icetea.ilink.model.NativeInfos;
import com.fenreren.linker.thirdparty.icetea.ilink.model.ResolvedTriplet;
import com.fenreren.linker.thirdparty.icetea.ilink.model.Triplet;
import com.fenreren.util.Assert;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Every name this class handles is SYMBOL_PREFIX, then a marker, then a payload. The make*Name
 * builders produce exactly the layouts that the resolve* parsers take apart, so a change to one
 * side must be mirrored on the other.
 */
public class ThirdPartySupportIcetea extends ThirdPartySupport {
	private static final String ILINK_EXTENSION = ".ilink";
	private static final String ILINK_FILES_PROPERTY = "ilink.files";

	private static final int FLAG_VIRTUAL = 1 << 0;
	private static final int FLAG_SPECIAL = 1 << 1;
	private static final int FLAG_INIT = 1 << 2;
	private static final int FLAG_STATIC = 1 << 3;

	/**
	 * These markers are filled in by initialize rather than at construction, because the prefix
	 * depends on the linker options; until then they are null.
	 */
	private char[] SYMBOL_PREFIX;
	private char[] VIRTUAL_MARKER;
	private char[] ID_MARKER;
	private char[] NID_MARKER;
	private char[] ARRAY_MARKER;
	private char[] ARRAY_LENGTH_MARKER;
	private char[] GET_SINGLETON_MARKER;
	private char[] GET_SINGLETON_SUFFIX;

	/**
	 * TRIPLE_SEPARATOR divides a path from the signature or function name after it; within a path,
	 * appendPath joins segments with a single underscore.
	 */
	private char[] TRIPLE_SEPARATOR;
	private char[] DOUBLE_SEPARATOR;

	private char[] INVOKE_VIRTUAL_NAME;
	private char[] INVOKE_SPECIAL_NAME;
	private char[] INVOKE_NONE_NAME;

	/**
	 * Looked up lazily by the get*Symbol methods and then kept. They stay null until first use,
	 * which endPartialLink relies on to tell whether any stub was generated.
	 */
	private Symbol invokeVirtualSymbol;
	private Symbol invokeSpecialSymbol;
	private Symbol invokeNoneSymbol;

	/**
	 * Built from the loaded .ilink files; null if initialize returned early on errors.
	 */
	private NativeInfos nativeInfo;
	/**
	 * Every MethodInfos made by createMethodSymbol, in creation order. It is scanned whenever a
	 * group or a singleton call appears after the method already exists.
	 */
	private MethodList symbolList;
	/**
	 * One entry per resolved getSingleton symbol; its method is filled in once a definition with
	 * the same path is linked.
	 */
	private ArrayList<PendingCall> pendingCalls;
	/**
	 * Maps a path to its nameTable slot plus one, so a lookup result of 0 means no entry.
	 */
	private PathIndexMap nameIndex;
	private NameEntry[] nameTable;
	/**
	 * Index of the last used nameTable slot; -1 while the table is empty.
	 */
	private int nameCount;
	/**
	 * Nodes are MethodInfos. Edges run from methods already in a group to each method that joins
	 * it later, and the indexes assigned from this graph become the method indexes.
	 */
	private Graph symbolSorter;
	/**
	 * Caches the graph node of each MethodInfos so that a method gets a single node.
	 */
	private ObjectMap symbolCache;

	private static final String NOINIT_SUFFIX = ".noinit";

	/**
	 * Maps a generated symbol name to the invoke symbol whose code backs it; copyArchitectureInfo
	 * reads this map.
	 */
	private ObjectMap symbolOwners = new ObjectMap();
	/**
	 * GroupInfos already reported as unresolved, so each one yields one error from
	 * reportUnresolvedGroup and is skipped by the pending-call check.
	 */
	private ObjectList visitedInfos = new ObjectList();

	@Override
	public void initialize(Linker info) {
		super.initialize(info);

		// A null symbolPrefix option is treated as empty, so the reserved prefix still applies on
		// its own.
		String module = info.getOptions().symbolPrefix;

		SYMBOL_PREFIX = new StringBuffer(module == null ? "" : module).append(new char[] { '_', '_', 'i', 'c', 'e', 't', 'e', 'a', '_', '_' }).toString().toCharArray();

		VIRTUAL_MARKER = new char[] { 'v', 'i', 'r', 't', 'u', 'a', 'l', '_', '_' };
		ID_MARKER = new char[] { 'i', 'd', '_', '_' };
		NID_MARKER = new char[] { 'n', 'i', 'd', '_', '_' };
		ARRAY_MARKER = new char[] { 'a', 'r', 'r', 'a', 'y', '_', '_' };
		ARRAY_LENGTH_MARKER = new char[] { 'a', 'r', 'r', 'a', 'y', 'l', 'e', 'n', 'g', 't', 'h', '_', '_' };
		GET_SINGLETON_MARKER = new char[] { 'g', 'e', 't', 'S', 'i', 'n', 'g', 'l', 'e', 't', 'o', 'n', '_', '_' };
		GET_SINGLETON_SUFFIX = new char[] { 'g', 'e', 't', 'S', 'i', 'n', 'g', 'l', 'e', 't', 'o', 'n' };

		TRIPLE_SEPARATOR = new char[] { '_', '_', '_' };
		DOUBLE_SEPARATOR = new char[] { '_', '_' };

		INVOKE_VIRTUAL_NAME = info.internName(new StringBuilder().append(SYMBOL_PREFIX).append(new char[] { 'i', 'n', 'v', 'o', 'k', 'e', 'v', 'i', 'r', 't', 'u', 'a', 'l' }).toString().toCharArray());
		INVOKE_SPECIAL_NAME = info.internName(new StringBuilder().append(SYMBOL_PREFIX).append(new char[] { 'i', 'n', 'v', 'o', 'k', 'e', 's', 'p', 'e', 'c', 'i', 'a', 'l' }).toString().toCharArray());
		INVOKE_NONE_NAME = info.internName(new StringBuilder().append(SYMBOL_PREFIX).append(new char[] { 'i', 'n', 'v', 'o', 'k', 'e', 'n', 'o', 'n', 'e' }).toString().toCharArray());

		LinkerOptions settings = info.getOptions();
		IlinkReader loader = new IlinkReader(info);
		// In a partial link, each input file may have an .ilink file beside it; files without one
		// are skipped silently.
		if (!info.isFullLink()) {
			String[] names = settings.inputFiles;
			// lastInputFileIndex is inclusive, hence the plus one.
			int namesCount = settings.lastInputFileIndex + 1;
			int i = -1;
			while (++i < namesCount) {
				String name = names[i];
				// build .ilink name
				int dotIndex = name.lastIndexOf('.');
				// A name without a dot cannot have its extension swapped, so it is skipped.
				if (dotIndex == -1) {
					continue;
				}

				// For example "out/app.o" becomes "out/app.ilink".
				name = name.substring(0, dotIndex);

				name = name + ILINK_EXTENSION;
				byte[] content = FileLoader.load(name);
				if (content == null) {
					continue;
				}
				loader.add(name, content);
			}
		} else {
			// In a full link the list comes from an extension property separated by the platform
			// path separator. Blank entries are ignored, and missing files are reported as errors
			// instead of being skipped.
			String propertyValue = getExtensionProperties().getProperty(ILINK_FILES_PROPERTY);
			if (propertyValue != null) {
				String[] names = propertyValue.split(File.pathSeparator);
				int paramsCount = names.length;
				int i = -1;
				while (++i < paramsCount) {
					String name = names[i].trim();
					if (name.length() > 0) {
						byte[] content = FileLoader.load(name);
						if (content == null) {
							info.errors.report(new LinkerErrors().fileNotFound(name));
							continue;
						}
						loader.add(name, content);
					}
				}
			}
		}

		// Any error recorded so far, not only those from this method, stops here and leaves the
		// tables unbuilt.
		if (info.errors.hasErrors()) {
			return;
		}

		this.nativeInfo = loader.build();

		this.symbolList = new MethodList();
		this.pendingCalls = new ArrayList<PendingCall>();

		this.nameIndex = new PathIndexMap();
		// Starts with room for 10 entries; getOrCreateNameEntry doubles the table when it is full.
		this.nameTable = new NameEntry[10];
		this.nameCount = -1;
		this.symbolSorter = new Graph();
		this.symbolCache = new ObjectMap();

	}

	@Override
	public Symbol resolveSymbol(char[] name) {
		// A null result tells the caller that the name does not belong to this support.
		if (!CharArrays.startsWith(name, this.SYMBOL_PREFIX)) {
			return null;
		}

		// Each marker must start exactly at the end of the prefix. Because of this, "nid__" is not
		// taken for "id__", and "arraylength__" is not taken for "array__", since the character
		// after "array" differs.
		int offset = this.SYMBOL_PREFIX.length;
		if (CharArrays.indexOf(name, this.VIRTUAL_MARKER, offset) == offset)
			return resolveVirtualSymbol(name);

		if (CharArrays.indexOf(name, this.ID_MARKER, offset) == offset)
			return resolveIdSymbol(name);

		if (CharArrays.indexOf(name, this.NID_MARKER, offset) == offset)
			return resolveNidSymbol(name);

		if (CharArrays.indexOf(name, this.ARRAY_MARKER, offset) == offset)
			return resolveArraySymbol(name);

		if (CharArrays.indexOf(name, this.GET_SINGLETON_MARKER, offset) == offset)
			return resolveGetSingletonSymbol(name);

		// Names made by makeInvokeName carry no marker and are recognised by their suffix instead;
		// the name passed on is the text between the prefix and the suffix.
		if (CharArrays.endsWith(name, VIRTUAL_SUFFIX))
			return createSymbolWithFlags(name, stripSuffixName(name, VIRTUAL_SUFFIX), FLAG_VIRTUAL);

		if (CharArrays.endsWith(name, SPECIAL_SUFFIX))
			return createSymbolWithFlags(name, stripSuffixName(name, SPECIAL_SUFFIX), FLAG_SPECIAL);

		return null;
	}

	private char[] stripSuffixName(char[] fullName, char[] suffix) {
		// The copy keeps only the text between the prefix and the suffix, and it is interned so
		// that later comparisons can use identity.
		fullName = CharArrays.copyRange(fullName, SYMBOL_PREFIX.length, fullName.length - suffix.length);
		return linker.symbolNames.intern(fullName);
	}

	private Symbol resolveArraySymbol(char[] name) {
		int offset = SYMBOL_PREFIX.length + ARRAY_MARKER.length;
		// The element count runs from the end of the marker to the next underscore. For example,
		// payload "16_buf" gives count 16 and rest "buf".
		int nextSeparatorOffset = CharArrays.indexOfChar(name, offset, '_');
		if (nextSeparatorOffset == -1) {
			this.linker.errors.report(new IceteaErrors().invalidArraySymbol(name));
			return null;
		}

		int length;
		try {
			// An empty or non-numeric count, as in "array___buf", lands in the catch block and is
			// reported.
			length = Integer.parseInt(new String(name, offset, nextSeparatorOffset - offset));
		} catch (NumberFormatException e) {
			this.linker.errors.report(new IceteaErrors().invalidArraySymbol(name));
			return null;
		}

		offset = nextSeparatorOffset + 1;
		// The companion length symbol is named from the rest of the payload, so "array__16_buf"
		// refers to prefix plus "arraylength__buf".
		char[] lengthSymbolName = linker.internName(new StringBuilder().append(this.SYMBOL_PREFIX).append(this.ARRAY_LENGTH_MARKER).append(name, offset, name.length - offset).toString().toCharArray());

		Origin firstInfo = this.linker.module.origin;

		Location firstInfoRef = new Location(firstInfo.source, firstInfo.owner, -1, -1);

		// The size is an expression rather than a number, because it depends on the length
		// symbol's value, which is only known after that symbol is resolved.
		BinaryExpression sizeExpression = new BinaryExpression(firstInfoRef, 1, new BinaryExpression(firstInfoRef, 5, new SymbolReference(firstInfoRef, lengthSymbolName), new ConstantExpression(firstInfoRef, linker.toValue(length))),
				new ConstantExpression(firstInfoRef, linker.toValue(4)));

		// The buffer content is named ".noinit." followed by the full symbol name, so every
		// distinct array symbol gets its own content.
		char[] infoName = new StringBuilder().append(NOINIT_SUFFIX).append('.').append(name).toString().toCharArray();
		DataContent infos = new DataContent(this.linker.module, firstInfo, infoName, null, null, sizeExpression, new ConstantExpression(firstInfoRef, linker.toValue(8)), false);

		// The content is registered with the module and the linker before the symbol refers to it.
		addInvokeCallBody(infos);

		ContentExpression listSymbol = new ContentExpression(firstInfo, null, null, 1, infoName);

		listSymbol.content = new ContentHolder(infos);

		// The symbol's value is the content's address expression, not a constant.
		return newSymbolWithKind(name, listSymbol);
	}

	private Symbol resolveIdSymbol(char[] name) {
		int offset = SYMBOL_PREFIX.length + ID_MARKER.length;

		// The text after "id__" is the definition path, split the same way as every other path.
		char[][] path = splitName(name, offset, name.length);
		Definition def = findDefinitionByName(path);
		if (def == null) {
			this.linker.errors.report(new IceteaErrors().unknownDefinition(name, path));
			return null;
		}

		MethodInfos methodInfos = createMethodSymbol(name, def);

		return methodInfos.symbol;
	}

	private Symbol resolveGetSingletonSymbol(char[] name) {
		int offset = SYMBOL_PREFIX.length + GET_SINGLETON_MARKER.length;

		char[][] path = splitName(name, offset, name.length);
		GroupInfos group = findGroupByName(path);
		if (group == null) {
			this.linker.errors.report(new IceteaErrors().unknownGroup(name, path));
			return null;
		}

		// Marked referenced (mark 1) at creation, unlike the method symbols.
		LinkedSymbol symbol = createReferencedSymbol(name);

		// The call is queued before the search, so that a definition resolved later can still link
		// it through createMethodSymbol.
		PendingCall pendingCallInfos = new PendingCall(symbol, group);
		this.pendingCalls.add(pendingCallInfos);

		// Zero matches leave the call pending; more than one is an error and the call stays
		// unlinked.
		MethodInfos[] methods = findSymbolsByName(path);
		int count = methods.length;
		if (count > 1) {
			this.linker.errors.report(new IceteaErrors().ambiguousGroup(pendingCallInfos.group, methods));
		}
		if (count == 1) {
			linkPendingCall(pendingCallInfos, methods[0]);
		}

		return symbol;
	}

	private MethodInfos createMethodSymbol(char[] name, Definition def) {
		// The symbol starts as the constant -1.
		LinkedSymbol symbol = newSymbol(name, -1);
		MethodInfos methodInfos = new MethodInfos(symbol, def);
		// The method is added to the list first, so that resolveVirtualSymbol and
		// resolveGetSingletonSymbol running later can find it.
		this.symbolList.add(methodInfos);

		Triplet[] triplets = def.triplets;
		int i = triplets.length;
		// First pass: join every group already created for this method's triplet paths.
		while (--i >= 0) {
			linkMethodBindings(methodInfos, triplets[i]);
		}

		// Second pass: satisfy waiting singleton calls. For each triplet, only the first pending
		// call with the same path is examined; if another method already claimed it, ambiguity is
		// reported instead.
		i = triplets.length;
		while (--i >= 0) {
			Triplet triplet = triplets[i];
			Iterator<PendingCall> iterator = this.pendingCalls.iterator();
			while (iterator.hasNext()) {
				PendingCall pendingCallInfos = iterator.next();

				GroupInfos group = pendingCallInfos.group;
				if (!CharArrayPaths.equal(triplet.path, group.path))
					continue;

				MethodInfos previousMethodInfos = pendingCallInfos.method;
				if (previousMethodInfos != null) {
					this.linker.errors.report(new IceteaErrors().ambiguousGroup(group, new MethodInfos[] { previousMethodInfos, methodInfos }));
					break;
				}

				linkPendingCall(pendingCallInfos, methodInfos);

				break;
			}
		}

		return methodInfos;
	}

	private void linkPendingCall(PendingCall pendingCallInfos, MethodInfos methodInfos) {
		// The target is the definition's getSingleton name; makeDefinitionName asserts that the
		// definition is a singleton.
		SymbolReference target = new SymbolReference(this.linker.module.origin, makeDefinitionName(methodInfos.definition));

		pendingCallInfos.link(methodInfos, target);

		// The reference is registered with the module, so the linker has to resolve the target
		// name.
		this.linker.addReference(target, this.linker.module);
	}

	private LinkedSymbol newSymbolFromName(char[] name) {
		return newSymbol(name, -1);
	}

	private LinkedSymbol createReferencedSymbol(char[] name) {
		LinkedSymbol symbol = newSymbol(name, -1);
		markSymbolReferenced(symbol);
		return symbol;
	}

	private LinkedSymbol newSymbol(char[] name, int value) {
		return newSymbolWithKind(name, newIntSymbol(value));
	}

	private LinkedSymbol newSymbolWithKind(char[] name, Expression kind) {
		return new LinkedSymbol(this.linker.module.origin, this.linker.module, name, 0, false, kind);
	}

	private Expression newIntSymbol(int value) {
		return new ConstantExpression(this.linker.module.origin, this.linker.toValue(value));
	}

	private void linkMethodBindings(MethodInfos methodInfos, Triplet triplet) {
		// bind this method with all callees
		NameEntry nameEntry = getOrCreateNameEntry(triplet.path);

		Binding[] bindings = triplet.bindings;
		int i = bindings.length;
		while (--i >= 0) {
			Binding binding = bindings[i];

			Group group = nameEntry.getGroup(binding.name);
			if (group == null) {
				continue;
			}

			bindSymbolReference(methodInfos, triplet.bindings[i], group);
		}
	}

	private void bindSymbolReference(MethodInfos methodInfos, Binding binding, Group group) {
		// An identity check: both names must be the same interned array.
		Assert.check(binding.name == group.signature);

		LinkingList list = group.linkingList;
		GraphNode methodIndex = getOrCreateSymbolEntry(methodInfos);

		Linking[] linkings = list.linkings;
		// lastIndex is inclusive, so the loop visits every existing linking.
		int linkingIndex = list.lastIndex + 1;
		while (--linkingIndex >= 0) {
			Linking linking = linkings[linkingIndex];
			// Each earlier member of the group gets an edge to the new method. The new linking is
			// appended only after this loop, so no edge comes from the method to itself here.
			this.symbolSorter.addEdge(getOrCreateSymbolEntry(linking.method), methodIndex, true);
		}

		SymbolReference bindingSymbolReference = new SymbolReference(this.linker.module.origin, binding.symbol);
		// Referencing the binding's implementation symbol makes the linker pull it into the link.
		this.linker.addReference(bindingSymbolReference, this.linker.module);

		// The Linking keeps the reference, so generated stubs can point at this implementation.
		group.addLinking(new Linking(methodInfos, binding, bindingSymbolReference));
	}

	private void addNativeSymbol(char[] name) {
		// The symbol is defined weak, so a real definition of the same name takes precedence;
		// otherwise it resolves to the invoke-none symbol.
		LinkedSymbol symbol = newSymbolWithKind(name, new SymbolReference(linker.module.origin, getInvokeNoneSymbol()));
		symbol.weak = true;
		linker.defineSymbol(linker.module, symbol);
	}

	private GraphNode getOrCreateSymbolEntry(MethodInfos methodInfos) {
		Object entry = this.symbolCache.get(methodInfos);
		if (entry == null) {
			GraphNode symbolEntry = this.symbolSorter.createNode(methodInfos);
			this.symbolSorter.addNode(symbolEntry);
			this.symbolCache.put(methodInfos, symbolEntry);
			return symbolEntry;
		} else {
			return (GraphNode) entry;
		}
	}

	private NameEntry getOrCreateNameEntry(char[][] name) {
		// The map stores slot plus one, so an absent path (lookup 0) becomes -1.
		int index = this.nameIndex.get(name) - 1;
		if (index == -1) {
			NameEntry entry = new NameEntry();
			try {
				// nameCount is incremented before the store fails, so the catch block sees the new
				// count. Trace: with slots 0 to 9 full, the 11th entry makes nameCount 10, the
				// store throws, the table grows to 20, 10 entries are copied and slot 10 receives
				// the entry.
				this.nameTable[++this.nameCount] = entry;
			} catch (ArrayIndexOutOfBoundsException e) {
				// table is full: double its size
				NameEntry[] temp = this.nameTable;
				this.nameTable = new NameEntry[this.nameCount * 2];
				System.arraycopy(temp, 0, this.nameTable, 0, this.nameCount);
				this.nameTable[this.nameCount] = entry;
			}
			// The stored value is the new slot plus one.
			this.nameIndex.put(name, this.nameCount + 1);
			return entry;
		}
		return this.nameTable[index];
	}

	private Definition findDefinitionByName(char[][] path) {
		// The scan runs from the end, so with duplicate paths the last definition wins; the same
		// holds for findGroupByName.
		Definition[] definitions = this.nativeInfo.definitions;
		int i = definitions.length;
		while (--i >= 0) {
			Definition definition = definitions[i];
			if (CharArrayPaths.equal(path, definition.path))
				return definition;
		}
		return null;
	}

	private GroupInfos findGroupByName(char[][] path) {
		GroupInfos[] groups = this.nativeInfo.groups;
		int i = groups.length;
		while (--i >= 0) {
			GroupInfos group = groups[i];
			if (CharArrayPaths.equal(path, group.path))
				return group;
		}
		return null;
	}

	public NativeApiInfos getNativeAPIInfos(char[] name) {
		NativeApiInfos[] apis = this.nativeInfo.apis;
		int apisCount = apis.length;
		while (--apisCount >= 0) {
			NativeApiInfos nativeAPIInfos = apis[apisCount];
			// Matches by reference only, so the argument must be the same array instance as the
			// stored name; resolveNidSymbol passes an interned substring.
			if (nativeAPIInfos.name == name) {
				return nativeAPIInfos;
			}
		}
		return null;
	}

	public NativeApiInfos getNativeAPIInfos(char[][] packageSymbols) {
		NativeApiInfos[] apis = this.nativeInfo.apis;
		int apisCount = apis.length;
		while (--apisCount >= 0) {
			NativeApiInfos nativeAPIInfos = apis[apisCount];
			if (CharArrayPaths.equal(nativeAPIInfos.path, packageSymbols)) {
				return nativeAPIInfos;
			}
		}
		return null;
	}

	/**
	 * Each method is added at most once, even when several of its triplets share the path, because
	 * of the break.
	 */
	private MethodInfos[] findSymbolsByName(char[][] path) {
		ArrayList<MethodInfos> matches = new ArrayList<MethodInfos>();
		MethodInfos[] methods = this.symbolList.methods;
		int count = this.symbolList.lastIndex + 1;
		while (--count >= 0) {
			MethodInfos method = methods[count];

			Triplet[] triplets = method.definition.triplets;
			int i = triplets.length;
			while (--i >= 0) {
				if (CharArrayPaths.equal(path, triplets[i].path)) {
					matches.add(method);
					break;
				}
			}
		}
		count = matches.size();
		MethodInfos[] nameMatches = new MethodInfos[count];
		matches.toArray(nameMatches);
		return nameMatches;
	}

	/**
	 * Segments are interned so that later path comparisons and identity checks agree.
	 */
	private char[][] splitName(char[] name, int offset, int end) {
		int nameStart = offset;
		int i = offset;
		ArrayList<char[]> segments = new ArrayList<char[]>();

		// an underscore followed by a digit does not separate segments
		for (; i < end; i++) {
			// Example: "Io_Uart1_read_2" splits into Io, Uart1 and read_2, because the last
			// underscore is followed by a digit.
			if (name[i] == '_') {
				char nextChar = name[i + 1];
				if (nextChar < '0' || nextChar > '9') {
					segments.add(linker.internName(CharArrays.copyRange(name, nameStart, i)));
					nameStart = i + 1;
				}
			}
		}
		// The text after the last separator is the final segment; a name with no separator yields
		// a single segment.
		segments.add(linker.internName(CharArrays.copyRange(name, nameStart, i)));

		char[][] path = new char[segments.size()][];
		segments.toArray(path);
		return path;
	}

	private Symbol resolveVirtualSymbol(char[] name) {

		int offset = SYMBOL_PREFIX.length + VIRTUAL_MARKER.length;
		// The first "___" after the marker ends the path. For example, payload "io_Uart___write"
		// gives path {io, Uart} and signature "write".
		int separatorIndex = CharArrays.indexOf(name, TRIPLE_SEPARATOR, offset);
		if (separatorIndex == -1) {
			this.linker.errors.report(new IceteaErrors().invalidVirtualSymbol(name));
			return null;
		}

		char[][] path = splitName(name, offset, separatorIndex);

		// The signature is interned, so it can be compared by identity with binding names.
		char[] signature = subChars(name, separatorIndex + TRIPLE_SEPARATOR.length, name.length);

		LinkedSymbol symbol = createReferencedSymbol(name);

		MethodInfos[] methods = this.symbolList.methods;
		NameEntry nameEntry = getOrCreateNameEntry(path);

		// The group is registered before the scan, so methods created later will join it through
		// linkMethodBindings.
		Group group = nameEntry.createGroup(symbol, path, signature);

		int count = this.symbolList.lastIndex + 1;
		while (--count >= 0) {
			MethodInfos methodInfos = methods[count];

			// Methods with no triplet for this path are not part of the group.
			Triplet triplet = methodInfos.definition.getTriplet(path);
			if (triplet == null) {
				continue;
			}

			Binding binding = triplet.getBinding(signature);
			// When the method's own triplet lacks the signature, the binding is taken from the
			// definition found by path, and the Assert requires that this definition has it.
			if (binding == null) {
				Definition def = findDefinitionByName(path);
				if (def == null) {
					this.linker.errors.report(new IceteaErrors().unknownBinding(name, path, signature));
					// Returns after the group has already been registered in the name entry.
					return null;
				}
				binding = def.getTriplet(path).getBinding(signature);
				Assert.check(binding != null);
			}

			bindSymbolReference(methodInfos, binding, group);
		}

		return symbol;
	}

	private char[] subChars(char[] chars, int beginIndex, int endIndex) {
		return linker.symbolNames.internRange(chars, beginIndex, endIndex);
	}

	private char[] subCharsCopy(char[] chars, int beginIndex, int endIndex) {
		return linker.symbolNames.internRange(chars, beginIndex, endIndex);
	}

	private boolean neededSymbolsAdded;

	@Override
	public void addNeededSymbols() {
		// The superclass work runs on every call; the rest is guarded by neededSymbolsAdded and
		// runs once.
		super.addNeededSymbols();
		if (neededSymbolsAdded)
			return;

		// Every function of every native API is requested as a nid name, in both link modes.
		NativeApiInfos[] impls = this.nativeInfo.apis;
		int implsCount = impls.length;
		while (--implsCount >= 0) {
			NativeApiInfos impl = impls[implsCount];

			char[][] functionNames = impl.functionNames;
			int functionsCount = functionNames.length;
			while (--functionsCount >= 0) {
				addNeededSymbol(makeNidName(impl, functionNames[functionsCount]));
			}
		}

		// Only a full link requests names for the whole model: virtual methods, singleton getters,
		// ids and invoke stubs.
		if (linker.isFullLink()) {
			GroupInfos[] groups = this.nativeInfo.groups;
			int groupsCount = groups.length;
			while (--groupsCount >= 0) {
				GroupInfos group = groups[groupsCount];
				// A GroupInfos is passed as a Triplet, so one virtual name is requested per
				// binding of the group.
				addMethodNeededSymbols(group);

				if (group.singleton) {
					addNeededSymbol(makeGetSingletonName(group));
				}
			}

			Definition[] ds = this.nativeInfo.definitions;
			int dsCount = ds.length;
			while (--dsCount >= 0) {
				Definition d = ds[dsCount];
				addNeededSymbol(makeIdName(d));
			}

			NativeFunction[] nativeFunctions = linker.module.nativeFunctions;
			int nativeFunctionsCount = nativeFunctions.length;
			while (--nativeFunctionsCount >= 0) {
				char[] nativeFunctionName = nativeFunctions[nativeFunctionsCount].name;
				// Both the virtual and the special suffix variants are requested for each native
				// function.
				addNeededSymbol(makeInvokeName(nativeFunctionName, true));
				addNeededSymbol(makeInvokeName(nativeFunctionName, false));
			}
		}

		neededSymbolsAdded = true;
	}

	protected void addNeededSymbol(char[] neededSymbolName) {
		NeededSymbol neededSymbol = new NeededSymbol(neededSymbolName);

		linker.addNeededSymbol(neededSymbol, getNeededSymbolsOwner());
	}

	private void addMethodNeededSymbols(Triplet body) {
		Binding[] bodies = body.bindings;
		int bodiesCount = bodies.length;
		while (--bodiesCount >= 0) {
			Binding subbody = bodies[bodiesCount];
			addNeededSymbol(makeMethodName(body, subbody));
		}
	}

	private char[] makeIdName(Definition definition) {
		// Generated definitions exist only for nid wrappers and have no id name.
		Assert.check(!definition.generated);

		StringBuilder buffer = new StringBuilder();
		buffer.append(this.SYMBOL_PREFIX).append(this.ID_MARKER);
		appendPath(buffer, definition.path);

		char[] name = buffer.toString().toCharArray();

		return linker.internName(name);
	}

	private char[] makeGetSingletonName(GroupInfos group) {
		Assert.check(group.singleton);

		StringBuilder buffer = new StringBuilder();
		buffer.append(this.SYMBOL_PREFIX).append(this.GET_SINGLETON_MARKER);
		appendPath(buffer, group.path);

		char[] name = buffer.toString().toCharArray();

		return linker.internName(name);
	}

	private char[] makeDefinitionName(Definition definition) {
		// Unlike the other builders, this one omits SYMBOL_PREFIX and starts with the raw module
		// option. A generated definition {W} with no module gives "W_getSingleton"; otherwise the
		// output is the mangled path, then "___getSingleton".
		Assert.check(definition.singleton);
		StringBuilder buffer = new StringBuilder();

		String module = linker.getOptions().symbolPrefix;
		if (module != null) {
			buffer.append(module);
		}
		if (definition.generated) {
			buffer.append(definition.path[0]);
			buffer.append('_');
		} else {
			appendPath(buffer, definition.path);
			buffer.append(this.TRIPLE_SEPARATOR);
		}
		buffer.append(this.GET_SINGLETON_SUFFIX);

		char[] name = buffer.toString().toCharArray();

		return linker.internName(name);
	}

	private char[] makeInvokeName(char[] name, boolean virtual) {
		StringBuilder buffer = new StringBuilder();
		// This produces the suffix-only form that resolveSymbol checks last.
		buffer.append(this.SYMBOL_PREFIX).append(CharArrays.mangle(name)).append(virtual ? this.VIRTUAL_SUFFIX : this.SPECIAL_SUFFIX);
		return linker.internName(buffer.toString().toCharArray());
	}

	private char[] makeNidName(NativeApiInfos impl, char[] function) {
		StringBuilder buffer = new StringBuilder();
		// The API and function names are appended unmangled, matching resolveNidSymbol, which
		// interns raw substrings.
		buffer.append(this.SYMBOL_PREFIX).append(this.NID_MARKER).append(impl.name).append(this.TRIPLE_SEPARATOR).append(function);
		return linker.internName(buffer.toString().toCharArray());
	}

	private char[] makeMethodName(Triplet group, Binding body) {
		StringBuilder buffer = new StringBuilder();
		// This is the inverse of resolveVirtualSymbol: marker, path, "___", then the binding name.
		buffer.append(this.SYMBOL_PREFIX).append(this.VIRTUAL_MARKER);
		appendPath(buffer, group.path);
		buffer.append(this.TRIPLE_SEPARATOR);
		buffer.append(body.name);
		return linker.internName(buffer.toString().toCharArray());
	}

	private StringBuilder appendPath(StringBuilder buffer, char[][] path) {
		int segmentsCount = path.length;
		int i = -1;
		while (++i < segmentsCount) {
			if (i > 0) {
				buffer.append('_');
			}
			// Each segment is mangled separately; splitName keeps an underscore that is followed
			// by a digit inside a segment.
			buffer.append(CharArrays.mangle(path[i]));
		}
		return buffer;
	}

	@Override
	public void finalizeSymbolsAndSection() {

		// assign an index to each method
		Graph symbolSorter = this.symbolSorter;

		// assignIndexes returns one offset per node position, and each offset becomes the index of
		// the MethodInfos held by that node.
		int[] offsets = symbolSorter.assignIndexes();

		int symbolIndex = symbolSorter.lastNodeIndex + 1;
		while (--symbolIndex >= 0) {
			((MethodInfos) symbolSorter.nodes[symbolIndex].value).setIndex(this.linker.toValue(offsets[symbolIndex]));
		}

		// dump groups linked values
		Group[] groups = collectGroups();
		ArrayList<Group> allGroups = new ArrayList<Group>();

		Group group;
		int groupIndex = groups.length;
		while (--groupIndex >= 0) {
			group = groups[groupIndex];

			// A group that returns false has already received a direct value and needs no stub.
			if (assignInvokeTarget(group))
				allGroups.add(group);
		}

		int allGroupsCount = allGroups.size();
		if (allGroupsCount > 0) {
			groups = new Group[allGroupsCount];
			allGroups.toArray(groups);

			// Groups are sorted by ascending callee count; the loop below walks from the end, so
			// groups with more callees get their values first.
			Arrays.sort(groups, new Comparator<Group>() {
				@Override
				public int compare(Group g1, Group g2) {
					return g1.concreteBinding.callees.length - g2.concreteBinding.callees.length;
				}
			});

			groupIndex = allGroupsCount;
			while (--groupIndex >= 0) {
				group = groups[groupIndex];

				Expression value = null;

				ConcreteBinding binding = group.concreteBinding;

				int callerIndex = allGroupsCount;
				// Only groups later in sorted order, which already have values, are candidates.
				// The first one with the same invoke symbol and a matching binding lends its
				// value, so the stub code is shared.
				while (--callerIndex > groupIndex) {
					Group caller = groups[callerIndex];
					ConcreteBinding callerBinding = caller.concreteBinding;
					if (group.invokeSymbol == caller.invokeSymbol && binding.matches(callerBinding)) {
						value = caller.symbol.value;
						symbolOwners.put(group.symbol.getName(), group.invokeSymbol);
						break;
					}
				}

				// callerIndex reaches groupIndex only when no candidate matched.
				// createInvokeVirtualCall serves all three invoke kinds, because createInvokeCall
				// picks its entries by the group's invoke symbol.
				if (callerIndex == groupIndex)
					value = createInvokeVirtualCall(group);

				setSymbolValue(group.symbol, value);
			}
		}

		// if full link model, resolve invokespecial
		boolean fullLink = linker.isFullLink();
		Iterator<PendingCall> calls = this.pendingCalls.iterator();
		while (calls.hasNext()) {
			PendingCall pendingCallInfos = calls.next();
			// An unlinked call is reported unless reportUnresolvedGroup already reported the same
			// GroupInfos.
			if (pendingCallInfos.method == null) {
				if (!isVisitedInfo(pendingCallInfos.group)) {
					this.linker.errors.report(new IceteaErrors().unresolvedGroup(fullLink, pendingCallInfos.group));
				}
				continue;
			}

			Expression value;

			LinkedSymbol symbol = pendingCallInfos.symbol;

			SymbolReference specialCall = pendingCallInfos.reference;

			// A full link wraps the target in an invoke-special stub; a partial link points the
			// symbol straight at the definition's getSingleton name.
			if (fullLink) {
				value = createInvokeSpecialCall(symbol, specialCall);
			} else {
				value = specialCall;
			}

			setSymbolValue(symbol, value);
		}
	}

	private void markSymbolReferenced(LinkedSymbol symbol) {
		symbol.mark = 1;
	}

	private Expression createInvokeSpecialCall(final LinkedSymbol symbol, final SymbolReference reference) {
		return createInvokeCall(new InvokeCall() {

			@Override
			public Symbol getInvokeSymbol() {
				return getInvokeSpecialSymbol();
			}

			@Override
			public LinkedSymbol getSymbol() {
				return symbol;
			}

			@Override
			public SymbolReference getInvokeSpecialCallSymbolReference() {
				return reference;
			}

			@Override
			public void appendInvokeVirtualCallsSymbolReferences(Origin firstInfo, ArrayList<Entry> cases) {
				// The invoke symbol here is the special one, so createInvokeCall takes its special
				// branch and this method is not reached.
				throw new AssertionError();
			}

		});
	}

	private Expression createInvokeVirtualCall(final Group group) {
		return createInvokeCall(new InvokeCall() {

			@Override
			public Symbol getInvokeSymbol() {
				return group.invokeSymbol;
			}

			@Override
			public LinkedSymbol getSymbol() {
				return group.symbol;
			}

			@Override
			public SymbolReference getInvokeSpecialCallSymbolReference() {
				// Groups on the special path share one binding, so the first callee's reference
				// stands for all of them.
				return group.concreteBinding.getFirst().reference;
			}

			@Override
			public void appendInvokeVirtualCallsSymbolReferences(Origin firstInfo, ArrayList<Entry> cases) {
				Linking[] callees = group.concreteBinding.callees;
				int i = -1;
				int calleesCount = callees.length;
				while (++i < calleesCount) {
					Linking calle = callees[i];
					Expression reference;
					// An empty callee slot becomes a constant 0 entry, so the positions of the
					// other entries stay fixed.
					if (calle == null) {
						reference = newIntSymbol(0);
					} else {
						reference = calle.reference;
					}
					cases.add(new ReferenceEntry(firstInfo, reference));
				}
			}
		});
	}

	/**
	 * Supplies createInvokeCall with the pieces that differ between singleton stubs and group
	 * stubs.
	 */
	private interface InvokeCall {

		Symbol getInvokeSymbol();

		LinkedSymbol getSymbol();

		SymbolReference getInvokeSpecialCallSymbolReference();

		void appendInvokeVirtualCallsSymbolReferences(Origin firstInfo, ArrayList<Entry> cases);

	}

	private Expression createInvokeCall(InvokeCall call) {
		byte[] code;

		Symbol invokeSymbol = call.getInvokeSymbol();

		SymbolImplementation bindingInfos = invokeSymbol.getImplementation();
		ElfImplementation nativeBindingInfos;
		try {
			// Only ELF-loaded implementations are supported; any other kind is reported by name.
			nativeBindingInfos = (ElfImplementation) bindingInfos;
		} catch (ClassCastException e1) {
			throw new IceteaErrors().unsupportedImplementation(bindingInfos.getName());
		}
		Section nativeBindingBytecodeInfos = (Section) nativeBindingInfos.section;
		code = nativeBindingBytecodeInfos.data;

		// At most one relocation section may target the stub's section; none means that the code
		// has no relocations.
		RelocationSection[] receivers = new RelocationSectionFinder().find(nativeBindingInfos.getFile(), nativeBindingBytecodeInfos);

		int receiversCount = receivers.length;
		ArrayList<NativeRelocation> nativeReceivers = new ArrayList<NativeRelocation>();
		if (receiversCount > 0) {
			if (receiversCount != 1) {
				throw new IceteaErrors().multipleRelocationSections(bindingInfos.getName());
			}
			RelocationSection receiver = receivers[0];

			boolean overriding = receiver.hasAddends;
			Relocation[] callers = receiver.relocations;
			int i = -1;
			int callersCount = callers.length;
			while (++i < callersCount) {
				Relocation caller = callers[i];

				int programName = caller.offset;

				ElfSymbol memberInfos = caller.symbol;

				NativeRelocation nativeReceiverCallInfos;
				// Addends come from the entries only when the section has them; otherwise -1 is
				// passed.
				int previousCall = overriding ? ((RelocationWithAddend) caller).addend : -1;
				// A target inside the stub's own section becomes a local relocation at that
				// symbol's value.
				if (memberInfos.isDefined() && memberInfos.section == nativeBindingBytecodeInfos) {

					nativeReceiverCallInfos = new NativeRelocation(programName, null, false, -1, true, memberInfos.value, memberInfos.getInfo(), caller.type,
							overriding, previousCall);

				} else if (memberInfos.isGlobal() && memberInfos.isFunction()) {
					char[] symbolName = memberInfos.name;

					Symbol membersInfos = linker.findSymbol(symbolName);
					if (membersInfos != null) {
						throw new IceteaErrors().unsupportedRelocation(bindingInfos.getName());
					}

					char[] targetName = symbolName;

					nativeReceiverCallInfos = new NativeRelocation(programName, targetName, true, ElfLoadedSymbol.convertType(memberInfos.getType()), false, -1, false,
							caller.type, overriding, previousCall);

				} else {
					throw new IceteaErrors().unsupportedRelocation(bindingInfos.getName());
				}

				nativeReceivers.add(nativeReceiverCallInfos);
			}
		}

		int alignment = 4;

		Origin firstInfo = linker.module.origin;

		LinkedSymbol symbol = call.getSymbol();

		// The content name is the ELF section prefix, a dot, then the symbol name.
		char[] name = linker.internName(qualifyWithPackage(symbol.getName()));

		CodeContent infos = new CodeContent(linker.module, firstInfo, name, null, null, null, newIntSymbol(4), false);

		ArrayList<Entry> invokeCases = new ArrayList<Entry>();
		// The stub's code comes first. A special stub then gets one reference entry, a virtual
		// stub one entry per callee, and a none stub nothing more.
		invokeCases.add(new CodeBlock(firstInfo, code, nativeReceivers.toArray(new NativeRelocation[nativeReceivers.size()])));
		if (invokeSymbol == invokeSpecialSymbol) {
			invokeCases.add(new ReferenceEntry(firstInfo, call.getInvokeSpecialCallSymbolReference()));
		} else if (invokeSymbol == invokeVirtualSymbol) {
			call.appendInvokeVirtualCallsSymbolReferences(firstInfo, invokeCases);
		} else if (invokeSymbol != invokeNoneSymbol) {
			throw new AssertionError();
		}

		infos.entries = invokeCases.toArray(new Entry[invokeCases.size()]);

		addInvokeCallBody(infos);

		// The owner is recorded so that copyArchitectureInfo can later copy per-symbol data from
		// the invoke symbol.
		symbolOwners.put(symbol.getName(), invokeSymbol);

		ContentExpression symbolWrapper = new ContentExpression(firstInfo, null, null, 1, name);

		symbolWrapper.content = new ContentHolder(infos);

		return symbolWrapper;
	}

	private void addInvokeCallBody(SectionContent infos) {
		this.linker.module.addContent(infos);
		this.linker.addSectionContent(infos);
	}

	// Chooses the invoke symbol of a group: virtual when its callees have
	// different bindings, special when they share one, none without callee.
	// Returns false when the group value was set directly.
	private boolean assignInvokeTarget(Group group) {
		Linking[] callees = group.linkingList.linkings;
		int calleesCount = group.linkingList.lastIndex + 1;

		Binding binding = null;
		Symbol invokeSymbol = null;
		int i = calleesCount;
		// The scan runs from the last linking. Trace with binding symbols [S, S, T]: i=2 takes T
		// as reference, i=1 finds S differs, so the group is virtual; [S, S] finishes with i = -1.
		while (--i >= 0) {
			Binding calleeBinding = callees[i].binding;

			if (binding == null) {
				binding = calleeBinding;
				continue;
			}

			if (sameSignature(binding, calleeBinding))
				continue;

			invokeSymbol = getInvokeVirtualSymbol();
			break;
		}
		// No callees. A full link reports the group once and uses the none stub; a partial link
		// reports it and points the symbol at the invoke-none symbol.
		if (binding == null) {
			if (linker.isFullLink()) {
				reportUnresolvedGroup(group);

				invokeSymbol = getInvokeNoneSymbol();
			} else {
				this.linker.errors.report(new IceteaErrors().unresolvedGroupCall(true, group));

				SymbolReference linking = new SymbolReference(this.linker.module.origin, getInvokeNoneSymbol());

				setSymbolValue(group.symbol, linking);

				return false;
			}
		} else if (i < 0) {
			if (linker.isFullLink()) {
				invokeSymbol = getInvokeSpecialSymbol();
			} else {
				// In a partial link no stub is built; the symbol simply equals the single shared
				// reference.
				setSymbolValue(group.symbol, callees[0].reference);
				return false;
			}
		}

		// The concrete binding takes every linking, so finalizeSymbolsAndSection can compare and
		// emit them.
		ConcreteBinding concreteBinding = new ConcreteBinding();
		i = calleesCount;
		while (--i >= 0) {
			concreteBinding.add(callees[i]);
		}
		group.concreteBinding = concreteBinding;

		group.invokeSymbol = invokeSymbol;
		return true;
	}

	private boolean isVisitedInfo(GroupInfos group) {
		Object[] groups = this.visitedInfos.elements;
		int i = this.visitedInfos.lastIndex + 1;
		while (--i >= 0) {
			if (groups[i] == group) {
				return true;
			}
		}
		return false;
	}

	private void reportUnresolvedGroup(Group group) {
		GroupInfos groupInfos = findGroupByName(group.path);
		// Each GroupInfos is reported once.
		if (isVisitedInfo(groupInfos)) {
			return;
		} else {
			visitedInfos.add(groupInfos);
		}
		NativeApiInfos nativeInfos = getNativeAPIInfos(groupInfos.path);
		// The error names the native API when an API has the same path, and the group path
		// otherwise.
		this.linker.errors.report(new IceteaErrors().unresolvedApi(true, (nativeInfos != null) ? new char[][] { nativeInfos.name } : groupInfos.path));
	}

	private boolean sameSignature(Binding infos1, Binding infos2) {
		// Bindings match only when they hold the very same symbol array.
		return infos1.symbol == infos2.symbol;
	}

	private void setSymbolValue(LinkedSymbol group, Expression linking) {
		// Both fields are set to the same expression.
		group.definition = linking;
		group.value = linking;
	}

	private Group[] collectGroups() {
		ObjectList groupsList = new ObjectList();
		// nameCount is inclusive, so every used slot is visited.
		int i = this.nameCount + 1;
		while (--i >= 0) {
			groupsList.addAll(this.nameTable[i].getGroups());
		}

		Group[] groups = new Group[groupsList.size()];
		groupsList.toArray(groups);
		return groups;
	}

	private Symbol getInvokeVirtualSymbol() {
		if (this.invokeVirtualSymbol != null)
			return this.invokeVirtualSymbol;
		return this.invokeVirtualSymbol = lookupSymbol(this.INVOKE_VIRTUAL_NAME);
	}

	private Symbol lookupSymbol(char[] name) {
		return lookupSymbolChecked(name);
	}

	private Symbol lookupRequiredSymbol(char[] name) {
		Symbol symbol = lookupSymbolChecked(name);

		if (!linker.isFullLink()) {
			// In a partial link the invoke-none implementation is also marked as required, since
			// weak symbols may resolve to it.
			linker.requireImplementation(symbol.getImplementation());
		}

		return symbol;
	}

	private Symbol lookupSymbolChecked(char[] name) {
		Symbol symbol = this.linker.lookupSymbol(name);

		if (symbol == null) {
			throw new LinkerErrors().symbolNotFound(name);
		}

		SymbolImplementation impl;
		// Error code 1 means that the symbol has no implementation; code 2 means that its
		// implementation is not valid.
		if ((impl = symbol.getImplementation()) == null)
			throw createError(1);
		if (!impl.isValid())
			throw createError(2);
		return symbol;
	}

	private Symbol getInvokeSpecialSymbol() {
		if (this.invokeSpecialSymbol != null)
			return this.invokeSpecialSymbol;
		return this.invokeSpecialSymbol = lookupSymbol(this.INVOKE_SPECIAL_NAME);
	}

	private Symbol getInvokeNoneSymbol() {
		if (this.invokeNoneSymbol != null)
			return this.invokeNoneSymbol;
		return this.invokeNoneSymbol = lookupRequiredSymbol(this.INVOKE_NONE_NAME);
	}

	private LinkException createError(int error) {
		return new LinkerErrors().thirdPartyError("ICETEA", error);
	}

	private Symbol resolveNidSymbol(char[] name) {
		int offset = SYMBOL_PREFIX.length + NID_MARKER.length;
		// Payload layout: API name, "___", wrapper name. For example "Uart___drv" gives API "Uart"
		// and wrapper "drv".
		int separatorIndex = CharArrays.indexOf(name, TRIPLE_SEPARATOR, offset);
		if (separatorIndex == -1) {
			this.linker.errors.report(new IceteaErrors().invalidNidSymbol(name));
			return null;
		}

		char[] apiName = subCharsOf(name, offset, separatorIndex);
		char[] wrapperName = subCharsCopy(name, separatorIndex + TRIPLE_SEPARATOR.length, name.length);

		NativeApiInfos nativeAPIInfos = getNativeAPIInfos(apiName);
		if (nativeAPIInfos == null) {
			this.linker.errors.report(new IceteaErrors().unknownNativeApi(apiName, name));
			return null;
		}

		// Fallback definitions are added only in a full link, and only for APIs that pass
		// isImplWrapper.
		boolean wrapper = linker.isFullLink() && isImplWrapper(nativeAPIInfos);

		String module = this.linker.getOptions().symbolPrefix;
		if (module == null)
			module = "";

		Triplet[] triplets = nativeAPIInfos.triplets;
		int tripletsCount = triplets.length;
		Triplet[] newTriplets = new Triplet[tripletsCount];
		int i = tripletsCount;
		while (--i >= 0) {
			Triplet triplet = triplets[i];
			Binding[] bindings = triplet.bindings;

			int bindingsCount = bindings.length;
			Binding[] newBindings = new Binding[bindingsCount];
			int j = bindingsCount;
			while (--j >= 0) {
				Binding binding = bindings[j];

				char[] bindingName = binding.name;
				char[] bindingSymbol = binding.symbol;

				if (bindingSymbol == null) {
					// symbol name is built from the prefix, the wrapper name and the binding name
					bindingSymbol = linker.internName(new StringBuilder().append(module).append(wrapperName).append('_').append(bindingName).toString().toCharArray());
					if (wrapper) {
						// A weak fallback is defined only when no symbol of that name is known
						// yet.
						if (linker.findSymbol(bindingSymbol) == null) {
							addNativeSymbol(bindingSymbol);
						}
					}

				}

				newBindings[j] = new Binding(bindingName, bindingSymbol);
			}

			// New triplets are built, so the API's own triplets stay unchanged.
			newTriplets[i] = new ResolvedTriplet(triplet.path, newBindings);
		}

		Definition definition = new Definition(new char[][] { wrapperName }, newTriplets,
				nativeAPIInfos.singleton, true);

		if (wrapper) {
			// The getSingleton name gets the same weak fallback; isImplWrapper already required a
			// singleton, which makeDefinitionName asserts.
			addNativeSymbol(makeDefinitionName(definition));
		}

		return createMethodSymbol(name, definition).symbol;
	}

	private boolean isImplWrapper(NativeApiInfos impl) {
		// True only for a singleton API with an implementation whose single function is its name
		// plus "_IMPL", as with "Uart" and "Uart_IMPL".
		if (impl.singleton && impl.hasImplementation) {
			char[] type = impl.name;

			char[][] methods = impl.functionNames;
			if (methods.length != 1)
				return false;

			char[] method = methods[0];
			return new String(method).equals(new StringBuilder().append(type).append('_').append("IMPL").toString());
		}
		return false;
	}

	private char[] subCharsOf(char[] mangledName, int apiNameOffset, int separatorIndex) {
		return linker.symbolNames.internRange(mangledName, apiNameOffset, separatorIndex);
	}

	@Override
	public void endPartialLink(ObjectFile firstInfo) {
		super.endPartialLink(firstInfo);

		// Runs only in a full link and only when some invoke symbol was looked up. The origin is
		// taken from the first non-null one, in the order virtual, special, none.
		if (linker.isFullLink() && (this.invokeVirtualSymbol != null || this.invokeSpecialSymbol != null || this.invokeNoneSymbol != null)) {
			SymbolOrigin architectureInfos;
			if (this.invokeVirtualSymbol != null) {
				architectureInfos = this.invokeVirtualSymbol.getOrigin();
			} else if (this.invokeSpecialSymbol != null) {
				architectureInfos = this.invokeSpecialSymbol.getOrigin();
			} else if (this.invokeNoneSymbol != null) {
				architectureInfos = this.invokeNoneSymbol.getOrigin();
			} else {
				throw new AssertionError();
			}
			copyArchitectureInfo(architectureInfos, firstInfo);
		}
	}

	private void copyArchitectureInfo(SymbolOrigin invokeInfos, ObjectFile firstInfo) {
		SymbolLoader targetInfos = invokeInfos.getLoader();

		ElfLoader architectureInfos;
		try {
			// Loaders that are not ELF loaders are left alone.
			architectureInfos = (ElfLoader) targetInfos;
		} catch (ClassCastException e) {
			return;
		}

		// File-level architecture data is copied first; per-symbol data follows.
		architectureInfos.copyArchitectureData((ElfOrigin) invokeInfos, firstInfo);

		ElfSymbol[] membersInfos = firstInfo.getSymbols();

		char[] virtualPrefix = new StringBuilder().append(this.SYMBOL_PREFIX).append(this.VIRTUAL_MARKER).toString().toCharArray();

		char[] staticPrefix = new StringBuilder().append(this.SYMBOL_PREFIX).append(this.GET_SINGLETON_MARKER).toString().toCharArray();

		int membersCount = membersInfos.length;
		while (--membersCount >= 0) {
			ElfSymbol memberInfos = membersInfos[membersCount];

			char[] name = memberInfos.name;

			// Only symbols with the virtual or getSingleton prefix are candidates, and of those
			// only names recorded in symbolOwners are processed.
			if (!CharArrays.startsWith(name, virtualPrefix) && !CharArrays.startsWith(name, staticPrefix))
				continue;

			Symbol symbol = (Symbol) this.symbolOwners.get(name);
			if (symbol == null)
				continue;

			// The owner's ELF symbol supplies the per-symbol data copied onto the output symbol.
			ElfSymbol originalMemberInfos = ((ElfLoadedSymbol) symbol).elfSymbol;

			architectureInfos.copyArchitectureData((ElfOrigin) invokeInfos, firstInfo, originalMemberInfos, memberInfos);
		}
	}

	private char[] qualifyWithPackage(char[] name) {
		// Uses the same qualification as the content names created in createInvokeCall.
		return linker.internName(new StringBuilder().append(ElfConstants.SECTION_NAME_PREFIX).append('.').append(name).toString().toCharArray());
	}

}
