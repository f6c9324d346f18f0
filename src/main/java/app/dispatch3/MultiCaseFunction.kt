package app.dispatch3

import account.AccountFragment
import account.SettingsFragment
import agency.AgencyFragment
import alerts.AlertsFragment
import annotationlambdas.AnnotationEntryFormatter
import binding.BindingActivity
import builtinlambdas.BuiltInsLambda
import config.DetailParameters
import detail.DetailFragment
import app.gallery.GalleryFragment
import gallery.GalleryParameters
import home.HomeFragment
import injection.ScreenParameters
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.media.presentation.MediaActivity
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeAliasConstructorDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.ClassMapperLite
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import listing.ListingFragment
import listing.ListingParameters
import map.MapFragment
import map.MapListFragment
import map.MapListParameters
import media.ActivityParameters
import messages.MessagesFragment
import profile.ProfileFragment
import reflectlambdas.DescriptorFormatter
import reflectlambdas.TypeArgumentLambda
import reflectlambdas.TypeArgumentsLambda
import search.SearchFragment
import valuation.ValuationFragment
import valuation.ValuationParameters
import viewmodel.ViewModelResolver

// Deferred action selected by caseIndex and applied to target and argument.
class MultiCaseFunction(val caseIndex: Int, val target: Any?, val argument: Any?) : () -> Any? {
    /**
     * Every branch casts target and argument to the types it expects, so a mismatched pair throws
     * ClassCastException. Any caseIndex outside 0 to 28, negative ones included, falls through to
     * the package-fragment branch.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            // Each view-model branch calls resolve with null as the second argument and the cast
            // parameters as the third.
            0 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as DispatchFragment, null, l) }
            1 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as HomeFragment, null, l) }
            2 -> { val l = argument as DetailParameters; return ViewModelResolver.resolve(target as DetailFragment, null, l) }
            3 -> { val l = argument as ListingParameters; return ViewModelResolver.resolve(target as ListingFragment, null, l) }
            4 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as SearchFragment, null, l) }
            5 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as MapFragment, null, l) }
            6 -> { val l = argument as MapListParameters; return ViewModelResolver.resolve(target as MapListFragment, null, l) }
            7 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as AlertsFragment, null, l) }
            8 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as MessagesFragment, null, l) }
            9 -> { val l = argument as GalleryParameters; return ViewModelResolver.resolve(target as GalleryFragment, null, l) }
            10 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as ProfileFragment, null, l) }
            11 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as AccountFragment, null, l) }
            12 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as SettingsFragment, null, l) }
            13 -> {
                // Finds the single function or constructor of the container whose JVM signature matches
                val function = target as KFunctionImpl
                val container = function.g
                val name = argument as String
                val signature = function.h
                val members: Collection<*>
                val matching: List<*>
                if (name == "<init>") {
                    members = container.s().toList()
                    matching = members.filter { member ->
                        val constructor = member as ConstructorDescriptor
                        // Inline-class constructors end in ")V" on the JVM. Their signature is
                        // rewritten to return the class itself: "V" is dropped, ")" is kept and
                        // the mapped class descriptor is appended, so the result can be compared
                        // with the stored signature.
                        val memberSignature = if (constructor.x() && InlineClassesUtilsKt.d(constructor.g())) {
                            val jvmSignature = RuntimeTypeMapper.c(constructor).a()
                            // Any other shape for such a constructor fails with
                            // IllegalArgumentException before signatures are compared.
                            require(jvmSignature.startsWith("constructor-impl") && jvmSignature.endsWith(")V")) {
                                "Invalid signature of $constructor: $jvmSignature"
                            }
                            // This throws NullPointerException if the constructed class has no
                            // class id.
                            val classId = DescriptorUtilsKt.f(constructor.g())!!
                            jvmSignature.removeSuffix("V") + ClassMapperLite.b(classId.b())
                        } else {
                            RuntimeTypeMapper.c(constructor).a()
                        }
                        memberSignature == signature
                    }
                } else {
                    members = container.t(Name.k(name))
                    matching = members.filter { member ->
                        RuntimeTypeMapper.c(member as FunctionDescriptor).a() == signature
                    }
                }
                // Zero matches and several matches both fail. The message lists every candidate,
                // or says "no members found" when the joined list is empty.
                if (matching.size != 1) {
                    val allMembers = members.joinToString("\n", transform = DescriptorFormatter.INSTANCE)
                    val message = StringBuilder("Function '").append(name).append("' (JVM signature: ")
                        .append(signature).append(") not resolved in ").append(container)
                        .append(':').append(if (allMembers.length == 0) " no members found" else "\n" + allMembers)
                        .toString()
                    throw KotlinReflectionInternalError(message)
                }
                // single() cannot fail here because the size was checked to be exactly one.
                return matching.single() as FunctionDescriptor
            }
            14 -> {
                // Builds the reflected type arguments of the type
                val type = target as KTypeImpl
                val arguments = type.a.I0()
                // An empty argument list returns early, so the lazy Java type is never created for
                // it.
                if (arguments.isEmpty()) return emptyList<KTypeProjection>()
                // PUBLICATION lets concurrent callers run the initializer more than once, and the
                // first value stored is kept.
                val javaType = lazy(LazyThreadSafetyMode.PUBLICATION, TypeArgumentsLambda(type, 1))
                return arguments.mapIndexed { i, element ->
                    val projection = element as TypeProjection
                    // A star projection becomes KTypeProjection.STAR and builds no KTypeImpl.
                    if (projection.c()) {
                        KTypeProjection.STAR
                    } else {
                        // The argument is only checked for null. When it is null, no argument gets
                        // a Java type computation.
                        val argumentJavaType = if ((argument as Function0<*>?) == null) null else TypeArgumentLambda(type, i, javaType)
                        val argumentType = KTypeImpl(projection.d(), argumentJavaType)
                        // This relies on the variance enum's declaration order being invariant,
                        // in, out. Reordering it would silently swap variances, and any further
                        // constant throws.
                        when (projection.a().ordinal) {
                            0 -> KTypeProjection(KVariance.INVARIANT, argumentType)
                            1 -> KTypeProjection(KVariance.IN, argumentType)
                            2 -> KTypeProjection(KVariance.OUT, argumentType)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            15 -> {
                val builder = StringBuilder()
                builder.append('@')
                builder.append((target as Class<*>).canonicalName)
                (argument as Map<*, *>).entries.joinTo(builder, ", ", "(", ")", transform = AnnotationEntryFormatter.INSTANCE)
                return builder.toString()
            }
            16 -> { val l = argument as ScreenParameters; return ViewModelResolver.resolve(target as AgencyFragment, null, l) }
            17 -> { val l = argument as ActivityParameters; return ViewModelResolver.resolve(target as MediaActivity, null, l) }
            18 -> {
                val factory = target as JvmBuiltInClassDescriptorFactory
                val module = factory.a
                val containingDeclaration = factory.b.invoke(module) as DeclarationDescriptor
                // The new interface gets exactly one supertype.
                val supertypes = listOf(module.d.e())
                val storageManager = argument as LockBasedStorageManager
                val cloneable = ClassDescriptorImpl(containingDeclaration, JvmBuiltInClassDescriptorFactory.g,
                    Modality.ABSTRACT, ClassKind.INTERFACE, supertypes, storageManager)
                cloneable.I0(CloneableClassScope(storageManager, cloneable), emptySet(), null)
                return cloneable
            }
            19 -> {
                val builtIns = target as JvmBuiltIns
                val module = builtIns.k()
                val settings = BuiltInsLambda(builtIns, 19)
                val storageManager = argument as LockBasedStorageManager
                return JvmBuiltInsCustomizer(module, storageManager, settings)
            }
            20 -> {
                val customizer = target as JvmBuiltInsCustomizer
                // Both the search module and the module for NotFoundClasses come from the same
                // expression.
                val module = customizer.g().a
                val classId = JvmBuiltInClassDescriptorFactory.h
                val notFoundModule = customizer.g().a
                val storageManager = argument as LockBasedStorageManager
                return FindClassInModuleKt.c(module, classId, NotFoundClasses(storageManager, notFoundModule)).s()
            }
            21 -> {
                // Copies the resolver components into a new context for the class descriptor
                val descriptor = target as LazyJavaClassDescriptor
                val context = descriptor.k
                val components = context.a
                // Arguments are passed by position, so their order must follow the
                // JavaResolverComponents constructor parameters. The new instance means the
                // descriptor below does not share the original components object.
                val copiedComponents = JavaResolverComponents(components.a, components.b, components.c, components.d,
                    components.e, components.f, components.h, components.i, components.j, components.k,
                    components.l, components.m, components.n, components.o, components.p, components.q,
                    components.r, components.s, components.t, components.u, components.v, components.w)
                // Only the components are copied. The other two context values are reused as they
                // are.
                val copiedContext = LazyJavaResolverContext(copiedComponents, context.b, context.c)
                val containingDeclaration = descriptor.g_3()
                val additionalSupertype = argument as ClassDescriptor
                // The argument is passed into the new descriptor as an extra ClassDescriptor,
                // alongside the copied context.
                return LazyJavaClassDescriptor(copiedContext, containingDeclaration, descriptor.i, additionalSupertype)
            }
            22 -> { val l = argument as ActivityParameters; return ViewModelResolver.resolve(target as FiltersActivity, null, l) }
            23 -> {
                // The inflater is taken from target, but argument performs the inflation, so the
                // two may be different activities.
                val layoutInflater = (target as BindingActivity).layoutInflater
                return (argument as BindingActivity).inflateBinding(layoutInflater)
            }
            24 -> {
                // Creates the type alias constructor substituted with the alias's type arguments
                val aliasConstructor = target as TypeAliasConstructorDescriptorImpl
                val underlyingConstructor = argument as ClassConstructorDescriptor
                val typeAlias = aliasConstructor.F
                val source = typeAlias.i()
                // This constructor is built before the substitutor check and is discarded whenever
                // null is returned below.
                val constructor = TypeAliasConstructorDescriptorImpl(aliasConstructor.E, aliasConstructor.F,
                    underlyingConstructor, aliasConstructor, underlyingConstructor.annotations,
                    underlyingConstructor.kind, source)
                // Null is returned when r() is null or when TypeSubstitutor.d yields null.
                val substitutor = if (typeAlias.r() == null) null else TypeSubstitutor.d(typeAlias.S())
                if (substitutor == null) return null
                // A missing dispatch receiver stays null rather than failing.
                val dispatchReceiver = underlyingConstructor.b0()?.b(substitutor)
                // Every context receiver is substituted with the same substitutor, and the order
                // is kept.
                val contextReceivers = underlyingConstructor.n0().map { it.b(substitutor) }
                constructor.L0(null, dispatchReceiver, contextReceivers, typeAlias.t(), aliasConstructor.h(),
                    aliasConstructor.g!!, Modality.FINAL, typeAlias.visibility)
                return constructor
            }
            25 -> {
                val context = target as LazyJavaResolverContext
                return context.a.o.d.i((argument as JavaAnnotationDescriptor).a).s()
            }
            26 -> { val l = argument as ValuationParameters; return ViewModelResolver.resolve(target as ValuationFragment, null, l) }
            27 -> {
                val annotations = (argument as ClassOrPackageFragmentDescriptor).annotations
                val context = target as LazyJavaResolverContext
                // context.d must be a Lazy. Reading value forces it on first access, and the
                // qualifiers may be null.
                val qualifiers = (context.d as Lazy<*>).value as JavaTypeQualifiersByElementType?
                return context.a.q.b(qualifiers, annotations)
            }
            28 -> {
                val context = target as LazyJavaResolverContext
                val annotations = argument as Annotations
                val qualifiers = (context.d as Lazy<*>).value as JavaTypeQualifiersByElementType?
                return context.a.q.b(qualifiers, annotations)
            }
            else -> return LazyJavaPackageFragment((target as LazyJavaPackageFragmentProvider).a, argument as JavaPackage)
        }
    }
}
