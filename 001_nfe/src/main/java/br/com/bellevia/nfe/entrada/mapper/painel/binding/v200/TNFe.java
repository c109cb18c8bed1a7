/*
 * Maps a layout 2.00 NFe onto nested JAXB classes: TNFe holds infNFe, whose fields hold each child
 * group, and each group nests its own classes down to single values. Every class uses field access
 * and has getters only, so objects are filled solely by unmarshalling, and readers walk the tree
 * through getters, checking each group for null because an element absent from the XML leaves its
 * field null. Repeated elements become lists whose getters create an empty list on the first call.
 * Values stay as the document's text, so callers parse numbers and codes themselves.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.binding.v200;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * NF-e document (NFe) of layout 2.00, read only: the groups and values the painel mappers read.
 * Elements of a stored document that are not bound here are skipped on unmarshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TNFe", propOrder = { "infNFe" })
public class TNFe {

	// Field access binds by field, not getter: this unannotated field matches the child element
	// infNFe, and renaming it changes the element it reads. A document without infNFe leaves it
	// null, so every path below starts with a null check.
	protected InfNFe infNFe;

	public InfNFe getInfNFe() {
		return infNFe;
	}

	// propOrder must list every bound element field, with attributes excluded; adding a field
	// without listing it makes JAXB context creation fail with an annotation error. name = ""
	// makes this class, and every nested class below, an anonymous type that is reachable only
	// through its enclosing field. retirada and entrega share TLocal, and det is the only repeated
	// group at this level.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "ide", "emit", "avulsa", "dest", "retirada", "entrega", "det", "total", "transp", "cobr", "infAdic", "exporta", "compra" })
	public static class InfNFe {

		protected Ide ide;
		protected Emit emit;
		protected Avulsa avulsa;
		protected Dest dest;
		// retirada and entrega both use TLocal, so one reader method serves both places; each is
		// null when its element is absent.
		protected TLocal retirada;
		protected TLocal entrega;
		// JAXB appends one Det per det element, in document order.
		protected List<Det> det;
		protected Total total;
		protected Transp transp;
		protected Cobr cobr;
		protected InfAdic infAdic;
		protected Exporta exporta;
		protected Compra compra;
		// An attribute rather than an element, so it stays out of propOrder; it holds the raw text
		// of Id.
		@XmlAttribute(name = "Id")
		protected String id;

		public Ide getIde() {
			return ide;
		}

		public Emit getEmit() {
			return emit;
		}

		public Avulsa getAvulsa() {
			return avulsa;
		}

		public Dest getDest() {
			return dest;
		}

		public TLocal getRetirada() {
			return retirada;
		}

		public TLocal getEntrega() {
			return entrega;
		}

		// If no det element was read, the first call creates an empty list and stores it, so
		// callers can loop without a null check. The list returned is the field itself, so adding
		// to it changes this object.
		public List<Det> getDet() {
			if (det == null) {
				det = new ArrayList<>();
			}
			return det;
		}

		public Total getTotal() {
			return total;
		}

		public Transp getTransp() {
			return transp;
		}

		public Cobr getCobr() {
			return cobr;
		}

		public InfAdic getInfAdic() {
			return infAdic;
		}

		public Exporta getExporta() {
			return exporta;
		}

		public Compra getCompra() {
			return compra;
		}

		public String getId() {
			return id;
		}

		// Optional group of eleven single values. UF is typed TUfEmi, which has no EX constant,
		// unlike TUf. Every other value stays as the document's text, and a missing element gives
		// null, not an empty string.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "cnpj", "xOrgao", "matr", "xAgente", "fone", "uf", "nDAR", "dEmi", "vDAR", "repEmi", "dPag" })
		public static class Avulsa {

			@XmlElement(name = "CNPJ")
			protected String cnpj;
			protected String xOrgao;
			protected String matr;
			protected String xAgente;
			protected String fone;
			@XmlElement(name = "UF")
			protected TUfEmi uf;
			protected String nDAR;
			protected String dEmi;
			protected String vDAR;
			protected String repEmi;
			protected String dPag;

			public String getCNPJ() {
				return cnpj;
			}

			public String getXOrgao() {
				return xOrgao;
			}

			public String getMatr() {
				return matr;
			}

			public String getXAgente() {
				return xAgente;
			}

			public String getFone() {
				return fone;
			}

			public TUfEmi getUF() {
				return uf;
			}

			public String getNDAR() {
				return nDAR;
			}

			public String getDEmi() {
				return dEmi;
			}

			public String getVDAR() {
				return vDAR;
			}

			public String getRepEmi() {
				return repEmi;
			}

			public String getDPag() {
				return dPag;
			}
		}

		// One Fat field and a list of Dup entries; fat precedes dup in the element order, and
		// either may be absent from a document.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "fat", "dup" })
		public static class Cobr {

			protected Fat fat;
			protected List<Dup> dup;

			public Fat getFat() {
				return fat;
			}

			// Returns the live list, created empty when no dup element was read; three dup
			// elements give a list of size three, in document order.
			public List<Dup> getDup() {
				if (dup == null) {
					dup = new ArrayList<>();
				}
				return dup;
			}

			// One entry of the dup list. nDup, dVenc and vDup stay text, so a value written 250.00
			// keeps its two decimals until the caller parses it.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "nDup", "dVenc", "vDup" })
			public static class Dup {

				protected String nDup;
				protected String dVenc;
				protected String vDup;

				public String getNDup() {
					return nDup;
				}

				public String getDVenc() {
					return dVenc;
				}

				public String getVDup() {
					return vDup;
				}
			}

			// Four text values kept exactly as read; an element that is left out, such as vDesc,
			// shows as null rather than zero.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "nFat", "vOrig", "vDesc", "vLiq" })
			public static class Fat {

				protected String nFat;
				protected String vOrig;
				protected String vDesc;
				protected String vLiq;

				public String getNFat() {
					return nFat;
				}

				public String getVOrig() {
					return vOrig;
				}

				public String getVDesc() {
					return vDesc;
				}

				public String getVLiq() {
					return vLiq;
				}
			}
		}

		// Three optional text values: each is null when its element is missing, while an empty
		// element gives an empty string instead.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "xNEmp", "xPed", "xCont" })
		public static class Compra {

			protected String xNEmp;
			protected String xPed;
			protected String xCont;

			public String getXNEmp() {
				return xNEmp;
			}

			public String getXPed() {
				return xPed;
			}

			public String getXCont() {
				return xCont;
			}
		}

		// CNPJ and CPF are separate fields here, so a reader tests which one is non-null.
		// enderDest reuses TEndereco. The upper-case element names CNPJ, CPF, IE and ISUF come
		// from the @XmlElement overrides, and the rest from the field names.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "cnpj", "cpf", "xNome", "enderDest", "ie", "isuf", "email" })
		public static class Dest {

			@XmlElement(name = "CNPJ")
			protected String cnpj;
			@XmlElement(name = "CPF")
			protected String cpf;
			protected String xNome;
			// Null when the document has no enderDest element; otherwise a TEndereco filled with
			// its own eleven fields.
			protected TEndereco enderDest;
			@XmlElement(name = "IE")
			protected String ie;
			@XmlElement(name = "ISUF")
			protected String isuf;
			protected String email;

			public String getCNPJ() {
				return cnpj;
			}

			public String getCPF() {
				return cpf;
			}

			public String getXNome() {
				return xNome;
			}

			public TEndereco getEnderDest() {
				return enderDest;
			}

			public String getIE() {
				return ie;
			}

			public String getISUF() {
				return isuf;
			}

			public String getEmail() {
				return email;
			}
		}

		// One element of the det list: the prod and imposto groups plus optional infAdProd text,
		// with nItem read from an attribute rather than a child element.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "prod", "imposto", "infAdProd" })
		public static class Det {

			protected Prod prod;
			protected Imposto imposto;
			protected String infAdProd;
			// Attribute text as written. Sorting these strings puts "10" before "2", so ordering
			// items by number needs a numeric comparison.
			@XmlAttribute(name = "nItem")
			protected String nItem;

			public Prod getProd() {
				return prod;
			}

			public Imposto getImposto() {
				return imposto;
			}

			public String getInfAdProd() {
				return infAdProd;
			}

			public String getNItem() {
				return nItem;
			}

			// Holds up to eight tax groups, each a nullable field that is filled only when its
			// element is present. The element names come from the @XmlElement overrides, while the
			// propOrder entries name the Java fields, so propOrder says icms and not ICMS.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "icms", "ipi", "ii", "pis", "pisst", "cofins", "cofinsst", "issqn" })
			public static class Imposto {

				@XmlElement(name = "ICMS")
				protected ICMS icms;
				@XmlElement(name = "IPI")
				protected IPI ipi;
				@XmlElement(name = "II")
				protected II ii;
				@XmlElement(name = "PIS")
				protected PIS pis;
				@XmlElement(name = "PISST")
				protected PISST pisst;
				@XmlElement(name = "COFINS")
				protected COFINS cofins;
				@XmlElement(name = "COFINSST")
				protected COFINSST cofinsst;
				@XmlElement(name = "ISSQN")
				protected ISSQN issqn;

				public ICMS getICMS() {
					return icms;
				}

				public IPI getIPI() {
					return ipi;
				}

				public II getII() {
					return ii;
				}

				public PIS getPIS() {
					return pis;
				}

				public PISST getPISST() {
					return pisst;
				}

				public COFINS getCOFINS() {
					return cofins;
				}

				public COFINSST getCOFINSST() {
					return cofinsst;
				}

				public ISSQN getISSQN() {
					return issqn;
				}

				// Four alternative sub-groups held as separate nullable fields. The class does not
				// limit how many are set, so a reader finds the filled one by testing each for
				// null; for example, an item with only COFINSNT leaves the other three null.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "cofinsAliq", "cofinsQtde", "cofinsnt", "cofinsOutr" })
				public static class COFINS {

					@XmlElement(name = "COFINSAliq")
					protected COFINSAliq cofinsAliq;
					@XmlElement(name = "COFINSQtde")
					protected COFINSQtde cofinsQtde;
					@XmlElement(name = "COFINSNT")
					protected COFINSNT cofinsnt;
					@XmlElement(name = "COFINSOutr")
					protected COFINSOutr cofinsOutr;

					public COFINSAliq getCOFINSAliq() {
						return cofinsAliq;
					}

					public COFINSQtde getCOFINSQtde() {
						return cofinsQtde;
					}

					public COFINSNT getCOFINSNT() {
						return cofinsnt;
					}

					public COFINSOutr getCOFINSOutr() {
						return cofinsOutr;
					}

					// Four values as text; CST keeps its leading zeros, so "01" and "1" differ
					// when compared as strings.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst", "vBC", "pCOFINS", "vCOFINS" })
					public static class COFINSAliq {

						@XmlElement(name = "CST")
						protected String cst;
						protected String vBC;
						protected String pCOFINS;
						protected String vCOFINS;

						public String getCST() {
							return cst;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPCOFINS() {
							return pCOFINS;
						}

						public String getVCOFINS() {
							return vCOFINS;
						}
					}

					// Carries only CST, so an item in this form has no value fields to read.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst" })
					public static class COFINSNT {

						@XmlElement(name = "CST")
						protected String cst;

						public String getCST() {
							return cst;
						}
					}

					// Has both the vBC/pCOFINS pair and the qBCProd/vAliqProd pair; either pair
					// may be null, so a reader checks which pair the document filled before using
					// it.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst", "vBC", "pCOFINS", "qBCProd", "vAliqProd", "vCOFINS" })
					public static class COFINSOutr {

						@XmlElement(name = "CST")
						protected String cst;
						protected String vBC;
						protected String pCOFINS;
						protected String qBCProd;
						protected String vAliqProd;
						protected String vCOFINS;

						public String getCST() {
							return cst;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPCOFINS() {
							return pCOFINS;
						}

						public String getQBCProd() {
							return qBCProd;
						}

						public String getVAliqProd() {
							return vAliqProd;
						}

						public String getVCOFINS() {
							return vCOFINS;
						}
					}

					// Shares qBCProd, vAliqProd and vCOFINS with COFINSOutr but has no vBC or
					// pCOFINS. These classes share no supertype, so code that reads both repeats
					// its getter calls for each type.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst", "qBCProd", "vAliqProd", "vCOFINS" })
					public static class COFINSQtde {

						@XmlElement(name = "CST")
						protected String cst;
						protected String qBCProd;
						protected String vAliqProd;
						protected String vCOFINS;

						public String getCST() {
							return cst;
						}

						public String getQBCProd() {
							return qBCProd;
						}

						public String getVAliqProd() {
							return vAliqProd;
						}

						public String getVCOFINS() {
							return vCOFINS;
						}
					}
				}

				// Sits beside COFINS in Imposto rather than inside it and has no CST field; its
				// five values are text, each null when absent.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "vBC", "pCOFINS", "qBCProd", "vAliqProd", "vCOFINS" })
				public static class COFINSST {

					protected String vBC;
					protected String pCOFINS;
					protected String qBCProd;
					protected String vAliqProd;
					protected String vCOFINS;

					public String getVBC() {
						return vBC;
					}

					public String getPCOFINS() {
						return pCOFINS;
					}

					public String getQBCProd() {
						return qBCProd;
					}

					public String getVAliqProd() {
						return vAliqProd;
					}

					public String getVCOFINS() {
						return vCOFINS;
					}
				}

				// Seventeen alternative sub-groups, each a nullable field, which a reader tests in
				// turn as with COFINS. The ICMSSN classes expose getCSOSN instead of getCST, so
				// code that pulls the code out of whichever group is set must branch on both
				// names.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "icms00", "icms10", "icms20", "icms30", "icms40", "icms51", "icms60", "icms70", "icms90", "icmsPart", "icmsst", "icmssn101", "icmssn102", "icmssn201", "icmssn202", "icmssn500", "icmssn900" })
				public static class ICMS {

					@XmlElement(name = "ICMS00")
					protected ICMS00 icms00;
					@XmlElement(name = "ICMS10")
					protected ICMS10 icms10;
					@XmlElement(name = "ICMS20")
					protected ICMS20 icms20;
					@XmlElement(name = "ICMS30")
					protected ICMS30 icms30;
					@XmlElement(name = "ICMS40")
					protected ICMS40 icms40;
					@XmlElement(name = "ICMS51")
					protected ICMS51 icms51;
					@XmlElement(name = "ICMS60")
					protected ICMS60 icms60;
					@XmlElement(name = "ICMS70")
					protected ICMS70 icms70;
					@XmlElement(name = "ICMS90")
					protected ICMS90 icms90;
					@XmlElement(name = "ICMSPart")
					protected ICMSPart icmsPart;
					@XmlElement(name = "ICMSST")
					protected ICMSST icmsst;
					@XmlElement(name = "ICMSSN101")
					protected ICMSSN101 icmssn101;
					@XmlElement(name = "ICMSSN102")
					protected ICMSSN102 icmssn102;
					@XmlElement(name = "ICMSSN201")
					protected ICMSSN201 icmssn201;
					@XmlElement(name = "ICMSSN202")
					protected ICMSSN202 icmssn202;
					@XmlElement(name = "ICMSSN500")
					protected ICMSSN500 icmssn500;
					@XmlElement(name = "ICMSSN900")
					protected ICMSSN900 icmssn900;

					public ICMS00 getICMS00() {
						return icms00;
					}

					public ICMS10 getICMS10() {
						return icms10;
					}

					public ICMS20 getICMS20() {
						return icms20;
					}

					public ICMS30 getICMS30() {
						return icms30;
					}

					public ICMS40 getICMS40() {
						return icms40;
					}

					public ICMS51 getICMS51() {
						return icms51;
					}

					public ICMS60 getICMS60() {
						return icms60;
					}

					public ICMS70 getICMS70() {
						return icms70;
					}

					public ICMS90 getICMS90() {
						return icms90;
					}

					public ICMSPart getICMSPart() {
						return icmsPart;
					}

					public ICMSST getICMSST() {
						return icmsst;
					}

					public ICMSSN101 getICMSSN101() {
						return icmssn101;
					}

					public ICMSSN102 getICMSSN102() {
						return icmssn102;
					}

					public ICMSSN201 getICMSSN201() {
						return icmssn201;
					}

					public ICMSSN202 getICMSSN202() {
						return icmssn202;
					}

					public ICMSSN500 getICMSSN500() {
						return icmssn500;
					}

					public ICMSSN900 getICMSSN900() {
						return icmssn900;
					}

					// All six values are text; orig and CST keep their leading zeros, so a CST
					// written "00" stays two characters.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "modBC", "vBC", "pICMS", "vICMS" })
					public static class ICMS00 {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String modBC;
						protected String vBC;
						protected String pICMS;
						protected String vICMS;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getModBC() {
							return modBC;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPICMS() {
							return pICMS;
						}

						public String getVICMS() {
							return vICMS;
						}
					}

					// Holds the six ICMS00 values followed by six ST values, modBCST through
					// vICMSST; any of them is null if the document omits it.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "modBC", "vBC", "pICMS", "vICMS", "modBCST", "pMVAST", "pRedBCST", "vBCST", "pICMSST", "vICMSST" })
					public static class ICMS10 {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String modBC;
						protected String vBC;
						protected String pICMS;
						protected String vICMS;
						protected String modBCST;
						protected String pMVAST;
						protected String pRedBCST;
						protected String vBCST;
						protected String pICMSST;
						protected String vICMSST;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getModBC() {
							return modBC;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPICMS() {
							return pICMS;
						}

						public String getVICMS() {
							return vICMS;
						}

						public String getModBCST() {
							return modBCST;
						}

						public String getPMVAST() {
							return pMVAST;
						}

						public String getPRedBCST() {
							return pRedBCST;
						}

						public String getVBCST() {
							return vBCST;
						}

						public String getPICMSST() {
							return pICMSST;
						}

						public String getVICMSST() {
							return vICMSST;
						}
					}

					// The ICMS00 values plus pRedBC, which sits between modBC and vBC in the
					// element order.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "modBC", "pRedBC", "vBC", "pICMS", "vICMS" })
					public static class ICMS20 {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String modBC;
						protected String pRedBC;
						protected String vBC;
						protected String pICMS;
						protected String vICMS;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getModBC() {
							return modBC;
						}

						public String getPRedBC() {
							return pRedBC;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPICMS() {
							return pICMS;
						}

						public String getVICMS() {
							return vICMS;
						}
					}

					// After orig and CST it has only the ST values, with no vBC or vICMS field, so
					// a sum of vICMS across groups gets nothing from this one.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "modBCST", "pMVAST", "pRedBCST", "vBCST", "pICMSST", "vICMSST" })
					public static class ICMS30 {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String modBCST;
						protected String pMVAST;
						protected String pRedBCST;
						protected String vBCST;
						protected String pICMSST;
						protected String vICMSST;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getModBCST() {
							return modBCST;
						}

						public String getPMVAST() {
							return pMVAST;
						}

						public String getPRedBCST() {
							return pRedBCST;
						}

						public String getVBCST() {
							return vBCST;
						}

						public String getPICMSST() {
							return pICMSST;
						}

						public String getVICMSST() {
							return vICMSST;
						}
					}

					// Four text values; vICMS and motDesICMS are null when the document leaves
					// them out.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "vICMS", "motDesICMS" })
					public static class ICMS40 {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String vICMS;
						protected String motDesICMS;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getVICMS() {
							return vICMS;
						}

						public String getMotDesICMS() {
							return motDesICMS;
						}
					}

					// Same seven fields and element order as ICMS20, but a separate class, so code
					// handling both repeats its getter calls.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "modBC", "pRedBC", "vBC", "pICMS", "vICMS" })
					public static class ICMS51 {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String modBC;
						protected String pRedBC;
						protected String vBC;
						protected String pICMS;
						protected String vICMS;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getModBC() {
							return modBC;
						}

						public String getPRedBC() {
							return pRedBC;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPICMS() {
							return pICMS;
						}

						public String getVICMS() {
							return vICMS;
						}
					}

					// Holds only vBCSTRet and vICMSSTRet after orig and CST; ICMSSN500 carries the
					// same pair under CSOSN.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "vBCSTRet", "vICMSSTRet" })
					public static class ICMS60 {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String vBCSTRet;
						protected String vICMSSTRet;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getVBCSTRet() {
							return vBCSTRet;
						}

						public String getVICMSSTRet() {
							return vICMSSTRet;
						}
					}

					// Combines the ICMS20 fields with the six ST fields, thirteen text values in
					// all.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "modBC", "pRedBC", "vBC", "pICMS", "vICMS", "modBCST", "pMVAST", "pRedBCST", "vBCST", "pICMSST", "vICMSST" })
					public static class ICMS70 {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String modBC;
						protected String pRedBC;
						protected String vBC;
						protected String pICMS;
						protected String vICMS;
						protected String modBCST;
						protected String pMVAST;
						protected String pRedBCST;
						protected String vBCST;
						protected String pICMSST;
						protected String vICMSST;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getModBC() {
							return modBC;
						}

						public String getPRedBC() {
							return pRedBC;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPICMS() {
							return pICMS;
						}

						public String getVICMS() {
							return vICMS;
						}

						public String getModBCST() {
							return modBCST;
						}

						public String getPMVAST() {
							return pMVAST;
						}

						public String getPRedBCST() {
							return pRedBCST;
						}

						public String getVBCST() {
							return vBCST;
						}

						public String getPICMSST() {
							return pICMSST;
						}

						public String getVICMSST() {
							return vICMSST;
						}
					}

					// Thirteen fields like ICMS70, but here vBC comes before pRedBC. Output order
					// comes from propOrder, so swapping those entries would change the written
					// sequence.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "modBC", "vBC", "pRedBC", "pICMS", "vICMS", "modBCST", "pMVAST", "pRedBCST", "vBCST", "pICMSST", "vICMSST" })
					public static class ICMS90 {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String modBC;
						protected String vBC;
						protected String pRedBC;
						protected String pICMS;
						protected String vICMS;
						protected String modBCST;
						protected String pMVAST;
						protected String pRedBCST;
						protected String vBCST;
						protected String pICMSST;
						protected String vICMSST;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getModBC() {
							return modBC;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPRedBC() {
							return pRedBC;
						}

						public String getPICMS() {
							return pICMS;
						}

						public String getVICMS() {
							return vICMS;
						}

						public String getModBCST() {
							return modBCST;
						}

						public String getPMVAST() {
							return pMVAST;
						}

						public String getPRedBCST() {
							return pRedBCST;
						}

						public String getVBCST() {
							return vBCST;
						}

						public String getPICMSST() {
							return pICMSST;
						}

						public String getVICMSST() {
							return vICMSST;
						}
					}

					// The thirteen ICMS90 fields plus pBCOp and UFST. UFST is a TUf, so unlike the
					// text fields it is converted to an enum constant, and it can hold EX.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "modBC", "vBC", "pRedBC", "pICMS", "vICMS", "modBCST", "pMVAST", "pRedBCST", "vBCST", "pICMSST", "vICMSST", "pBCOp", "ufst" })
					public static class ICMSPart {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String modBC;
						protected String vBC;
						protected String pRedBC;
						protected String pICMS;
						protected String vICMS;
						protected String modBCST;
						protected String pMVAST;
						protected String pRedBCST;
						protected String vBCST;
						protected String pICMSST;
						protected String vICMSST;
						protected String pBCOp;
						@XmlElement(name = "UFST")
						protected TUf ufst;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getModBC() {
							return modBC;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPRedBC() {
							return pRedBC;
						}

						public String getPICMS() {
							return pICMS;
						}

						public String getVICMS() {
							return vICMS;
						}

						public String getModBCST() {
							return modBCST;
						}

						public String getPMVAST() {
							return pMVAST;
						}

						public String getPRedBCST() {
							return pRedBCST;
						}

						public String getVBCST() {
							return vBCST;
						}

						public String getPICMSST() {
							return pICMSST;
						}

						public String getVICMSST() {
							return vICMSST;
						}

						public String getPBCOp() {
							return pBCOp;
						}

						public TUf getUFST() {
							return ufst;
						}
					}

					// Uses CSOSN in place of CST, with pCredSN and vCredICMSSN as text.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "csosn", "pCredSN", "vCredICMSSN" })
					public static class ICMSSN101 {

						protected String orig;
						@XmlElement(name = "CSOSN")
						protected String csosn;
						protected String pCredSN;
						protected String vCredICMSSN;

						public String getOrig() {
							return orig;
						}

						public String getCSOSN() {
							return csosn;
						}

						public String getPCredSN() {
							return pCredSN;
						}

						public String getVCredICMSSN() {
							return vCredICMSSN;
						}
					}

					// Only orig and CSOSN; this form carries no values beyond its codes.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "csosn" })
					public static class ICMSSN102 {

						protected String orig;
						@XmlElement(name = "CSOSN")
						protected String csosn;

						public String getOrig() {
							return orig;
						}

						public String getCSOSN() {
							return csosn;
						}
					}

					// A CSOSN form holding the six ST fields plus pCredSN and vCredICMSSN, ten
					// values in all.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "csosn", "modBCST", "pMVAST", "pRedBCST", "vBCST", "pICMSST", "vICMSST", "pCredSN", "vCredICMSSN" })
					public static class ICMSSN201 {

						protected String orig;
						@XmlElement(name = "CSOSN")
						protected String csosn;
						protected String modBCST;
						protected String pMVAST;
						protected String pRedBCST;
						protected String vBCST;
						protected String pICMSST;
						protected String vICMSST;
						protected String pCredSN;
						protected String vCredICMSSN;

						public String getOrig() {
							return orig;
						}

						public String getCSOSN() {
							return csosn;
						}

						public String getModBCST() {
							return modBCST;
						}

						public String getPMVAST() {
							return pMVAST;
						}

						public String getPRedBCST() {
							return pRedBCST;
						}

						public String getVBCST() {
							return vBCST;
						}

						public String getPICMSST() {
							return pICMSST;
						}

						public String getVICMSST() {
							return vICMSST;
						}

						public String getPCredSN() {
							return pCredSN;
						}

						public String getVCredICMSSN() {
							return vCredICMSSN;
						}
					}

					// ICMSSN201 without the pCredSN and vCredICMSSN fields.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "csosn", "modBCST", "pMVAST", "pRedBCST", "vBCST", "pICMSST", "vICMSST" })
					public static class ICMSSN202 {

						protected String orig;
						@XmlElement(name = "CSOSN")
						protected String csosn;
						protected String modBCST;
						protected String pMVAST;
						protected String pRedBCST;
						protected String vBCST;
						protected String pICMSST;
						protected String vICMSST;

						public String getOrig() {
							return orig;
						}

						public String getCSOSN() {
							return csosn;
						}

						public String getModBCST() {
							return modBCST;
						}

						public String getPMVAST() {
							return pMVAST;
						}

						public String getPRedBCST() {
							return pRedBCST;
						}

						public String getVBCST() {
							return vBCST;
						}

						public String getPICMSST() {
							return pICMSST;
						}

						public String getVICMSST() {
							return vICMSST;
						}
					}

					// Counterpart of ICMS60 under CSOSN: orig, CSOSN and the vBCSTRet/vICMSSTRet
					// pair.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "csosn", "vBCSTRet", "vICMSSTRet" })
					public static class ICMSSN500 {

						protected String orig;
						@XmlElement(name = "CSOSN")
						protected String csosn;
						protected String vBCSTRet;
						protected String vICMSSTRet;

						public String getOrig() {
							return orig;
						}

						public String getCSOSN() {
							return csosn;
						}

						public String getVBCSTRet() {
							return vBCSTRet;
						}

						public String getVICMSSTRet() {
							return vICMSSTRet;
						}
					}

					// Fifteen fields, as many as ICMSPart: the ICMS90 values under CSOSN instead
					// of CST, plus pCredSN and vCredICMSSN.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "csosn", "modBC", "vBC", "pRedBC", "pICMS", "vICMS", "modBCST", "pMVAST", "pRedBCST", "vBCST", "pICMSST", "vICMSST", "pCredSN", "vCredICMSSN" })
					public static class ICMSSN900 {

						protected String orig;
						@XmlElement(name = "CSOSN")
						protected String csosn;
						protected String modBC;
						protected String vBC;
						protected String pRedBC;
						protected String pICMS;
						protected String vICMS;
						protected String modBCST;
						protected String pMVAST;
						protected String pRedBCST;
						protected String vBCST;
						protected String pICMSST;
						protected String vICMSST;
						protected String pCredSN;
						protected String vCredICMSSN;

						public String getOrig() {
							return orig;
						}

						public String getCSOSN() {
							return csosn;
						}

						public String getModBC() {
							return modBC;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPRedBC() {
							return pRedBC;
						}

						public String getPICMS() {
							return pICMS;
						}

						public String getVICMS() {
							return vICMS;
						}

						public String getModBCST() {
							return modBCST;
						}

						public String getPMVAST() {
							return pMVAST;
						}

						public String getPRedBCST() {
							return pRedBCST;
						}

						public String getVBCST() {
							return vBCST;
						}

						public String getPICMSST() {
							return pICMSST;
						}

						public String getVICMSST() {
							return vICMSST;
						}

						public String getPCredSN() {
							return pCredSN;
						}

						public String getVCredICMSSN() {
							return vCredICMSSN;
						}
					}

					// Besides orig, CST and the vBCSTRet/vICMSSTRet pair, it carries vBCSTDest and
					// vICMSSTDest, all as text.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "orig", "cst", "vBCSTRet", "vICMSSTRet", "vBCSTDest", "vICMSSTDest" })
					public static class ICMSST {

						protected String orig;
						@XmlElement(name = "CST")
						protected String cst;
						protected String vBCSTRet;
						protected String vICMSSTRet;
						protected String vBCSTDest;
						protected String vICMSSTDest;

						public String getOrig() {
							return orig;
						}

						public String getCST() {
							return cst;
						}

						public String getVBCSTRet() {
							return vBCSTRet;
						}

						public String getVICMSSTRet() {
							return vICMSSTRet;
						}

						public String getVBCSTDest() {
							return vBCSTDest;
						}

						public String getVICMSSTDest() {
							return vICMSSTDest;
						}
					}
				}

				// Four text values; when the document has no II element, getII returns null
				// instead of an empty group.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "vBC", "vDespAdu", "vII", "vIOF" })
				public static class II {

					protected String vBC;
					protected String vDespAdu;
					protected String vII;
					protected String vIOF;

					public String getVBC() {
						return vBC;
					}

					public String getVDespAdu() {
						return vDespAdu;
					}

					public String getVII() {
						return vII;
					}

					public String getVIOF() {
						return vIOF;
					}
				}

				// Five text values followed by one of two sub-groups, IPITrib or IPINT, held as
				// separate nullable fields that a reader tests in turn.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "clEnq", "cnpjProd", "cSelo", "qSelo", "cEnq", "ipiTrib", "ipint" })
				public static class IPI {

					protected String clEnq;
					@XmlElement(name = "CNPJProd")
					protected String cnpjProd;
					protected String cSelo;
					protected String qSelo;
					protected String cEnq;
					@XmlElement(name = "IPITrib")
					protected IPITrib ipiTrib;
					@XmlElement(name = "IPINT")
					protected IPINT ipint;

					public String getClEnq() {
						return clEnq;
					}

					public String getCNPJProd() {
						return cnpjProd;
					}

					public String getCSelo() {
						return cSelo;
					}

					public String getQSelo() {
						return qSelo;
					}

					public String getCEnq() {
						return cEnq;
					}

					public IPITrib getIPITrib() {
						return ipiTrib;
					}

					public IPINT getIPINT() {
						return ipint;
					}

					// Only a CST, with no value fields.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst" })
					public static class IPINT {

						@XmlElement(name = "CST")
						protected String cst;

						public String getCST() {
							return cst;
						}
					}

					// vBC/pIPI and qUnid/vUnid are separate pairs; a document may fill one pair
					// and leave the other null, and vIPI is read as text either way.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst", "vBC", "pIPI", "qUnid", "vUnid", "vIPI" })
					public static class IPITrib {

						@XmlElement(name = "CST")
						protected String cst;
						protected String vBC;
						protected String pIPI;
						protected String qUnid;
						protected String vUnid;
						protected String vIPI;

						public String getCST() {
							return cst;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPIPI() {
							return pIPI;
						}

						public String getQUnid() {
							return qUnid;
						}

						public String getVUnid() {
							return vUnid;
						}

						public String getVIPI() {
							return vIPI;
						}
					}
				}

				// Six text values; cMunFG here is independent of the cMunFG in Ide, since each is
				// bound from its own element.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "vBC", "vAliq", "vISSQN", "cMunFG", "cListServ", "cSitTrib" })
				public static class ISSQN {

					protected String vBC;
					protected String vAliq;
					protected String vISSQN;
					protected String cMunFG;
					protected String cListServ;
					protected String cSitTrib;

					public String getVBC() {
						return vBC;
					}

					public String getVAliq() {
						return vAliq;
					}

					public String getVISSQN() {
						return vISSQN;
					}

					public String getCMunFG() {
						return cMunFG;
					}

					public String getCListServ() {
						return cListServ;
					}

					public String getCSitTrib() {
						return cSitTrib;
					}
				}

				// Mirrors COFINS with four nullable sub-groups tested in turn; for example, an
				// item with only PISAliq has getPISQtde, getPISNT and getPISOutr all returning
				// null.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "pisAliq", "pisQtde", "pisnt", "pisOutr" })
				public static class PIS {

					@XmlElement(name = "PISAliq")
					protected PISAliq pisAliq;
					@XmlElement(name = "PISQtde")
					protected PISQtde pisQtde;
					@XmlElement(name = "PISNT")
					protected PISNT pisnt;
					@XmlElement(name = "PISOutr")
					protected PISOutr pisOutr;

					public PISAliq getPISAliq() {
						return pisAliq;
					}

					public PISQtde getPISQtde() {
						return pisQtde;
					}

					public PISNT getPISNT() {
						return pisnt;
					}

					public PISOutr getPISOutr() {
						return pisOutr;
					}

					// CST, vBC, pPIS and vPIS as text; a pPIS written 1.65 stays the string "1.65"
					// until it is parsed.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst", "vBC", "pPIS", "vPIS" })
					public static class PISAliq {

						@XmlElement(name = "CST")
						protected String cst;
						protected String vBC;
						protected String pPIS;
						protected String vPIS;

						public String getCST() {
							return cst;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPPIS() {
							return pPIS;
						}

						public String getVPIS() {
							return vPIS;
						}
					}

					// Holds CST alone.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst" })
					public static class PISNT {

						@XmlElement(name = "CST")
						protected String cst;

						public String getCST() {
							return cst;
						}
					}

					// Has both value pairs, like COFINSOutr; the reader decides which pair to use
					// from the fields that are non-null.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst", "vBC", "pPIS", "qBCProd", "vAliqProd", "vPIS" })
					public static class PISOutr {

						@XmlElement(name = "CST")
						protected String cst;
						protected String vBC;
						protected String pPIS;
						protected String qBCProd;
						protected String vAliqProd;
						protected String vPIS;

						public String getCST() {
							return cst;
						}

						public String getVBC() {
							return vBC;
						}

						public String getPPIS() {
							return pPIS;
						}

						public String getQBCProd() {
							return qBCProd;
						}

						public String getVAliqProd() {
							return vAliqProd;
						}

						public String getVPIS() {
							return vPIS;
						}
					}

					// CST with qBCProd, vAliqProd and vPIS; this form has no vBC field.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "cst", "qBCProd", "vAliqProd", "vPIS" })
					public static class PISQtde {

						@XmlElement(name = "CST")
						protected String cst;
						protected String qBCProd;
						protected String vAliqProd;
						protected String vPIS;

						public String getCST() {
							return cst;
						}

						public String getQBCProd() {
							return qBCProd;
						}

						public String getVAliqProd() {
							return vAliqProd;
						}

						public String getVPIS() {
							return vPIS;
						}
					}
				}

				// A sibling of PIS in Imposto with no CST; five text values, each null if absent.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "vBC", "pPIS", "qBCProd", "vAliqProd", "vPIS" })
				public static class PISST {

					protected String vBC;
					protected String pPIS;
					protected String qBCProd;
					protected String vAliqProd;
					protected String vPIS;

					public String getVBC() {
						return vBC;
					}

					public String getPPIS() {
						return pPIS;
					}

					public String getQBCProd() {
						return qBCProd;
					}

					public String getVAliqProd() {
						return vAliqProd;
					}

					public String getVPIS() {
						return vPIS;
					}
				}
			}

			// Item values plus five nested kinds: DI, med and arma repeat and come back as lazily
			// created lists, while veicProd and comb are single nullable groups. qCom and vUnCom
			// stay text, so a value written 10.0000 keeps its four decimals.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "cProd", "cEAN", "xProd", "ncm", "extipi", "cfop", "uCom", "qCom", "vUnCom", "vProd", "cEANTrib", "uTrib", "qTrib", "vUnTrib", "vFrete", "vSeg", "vDesc", "vOutro", "indTot", "di", "xPed", "nItemPed", "veicProd", "med", "arma", "comb" })
			public static class Prod {

				protected String cProd;
				protected String cEAN;
				protected String xProd;
				@XmlElement(name = "NCM")
				protected String ncm;
				@XmlElement(name = "EXTIPI")
				protected String extipi;
				@XmlElement(name = "CFOP")
				protected String cfop;
				protected String uCom;
				protected String qCom;
				protected String vUnCom;
				protected String vProd;
				protected String cEANTrib;
				protected String uTrib;
				protected String qTrib;
				protected String vUnTrib;
				protected String vFrete;
				protected String vSeg;
				protected String vDesc;
				protected String vOutro;
				protected String indTot;
				// The element name DI comes from the override, while the propOrder entry still
				// uses the field name di.
				@XmlElement(name = "DI")
				protected List<DI> di;
				protected String xPed;
				protected String nItemPed;
				protected VeicProd veicProd;
				protected List<Med> med;
				protected List<Arma> arma;
				protected Comb comb;

				public String getCProd() {
					return cProd;
				}

				public String getCEAN() {
					return cEAN;
				}

				public String getXProd() {
					return xProd;
				}

				public String getNCM() {
					return ncm;
				}

				public String getEXTIPI() {
					return extipi;
				}

				public String getCFOP() {
					return cfop;
				}

				public String getUCom() {
					return uCom;
				}

				public String getQCom() {
					return qCom;
				}

				public String getVUnCom() {
					return vUnCom;
				}

				public String getVProd() {
					return vProd;
				}

				public String getCEANTrib() {
					return cEANTrib;
				}

				public String getUTrib() {
					return uTrib;
				}

				public String getQTrib() {
					return qTrib;
				}

				public String getVUnTrib() {
					return vUnTrib;
				}

				public String getVFrete() {
					return vFrete;
				}

				public String getVSeg() {
					return vSeg;
				}

				public String getVDesc() {
					return vDesc;
				}

				public String getVOutro() {
					return vOutro;
				}

				public String getIndTot() {
					return indTot;
				}

				// Lazy like getDet: when no DI element was read, the first call stores and returns
				// an empty list.
				public List<DI> getDI() {
					if (di == null) {
						di = new ArrayList<>();
					}
					return di;
				}

				public String getXPed() {
					return xPed;
				}

				public String getNItemPed() {
					return nItemPed;
				}

				public VeicProd getVeicProd() {
					return veicProd;
				}

				// Returns the stored list, creating it empty on the first call, so getMed().size()
				// is zero for an item without med elements.
				public List<Med> getMed() {
					if (med == null) {
						med = new ArrayList<>();
					}
					return med;
				}

				// Same lazy creation; entries a caller appends here stay in this object.
				public List<Arma> getArma() {
					if (arma == null) {
						arma = new ArrayList<>();
					}
					return arma;
				}

				public Comb getComb() {
					return comb;
				}

				// One entry of the arma list, holding four text values.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "tpArma", "nSerie", "nCano", "descr" })
				public static class Arma {

					protected String tpArma;
					protected String nSerie;
					protected String nCano;
					protected String descr;

					public String getTpArma() {
						return tpArma;
					}

					public String getNSerie() {
						return nSerie;
					}

					public String getNCano() {
						return nCano;
					}

					public String getDescr() {
						return descr;
					}
				}

				// A single optional group. UFCons is converted to TUf, and CIDE is a further
				// nested group that is null when absent.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "cProdANP", "codif", "qTemp", "ufCons", "cide" })
				public static class Comb {

					protected String cProdANP;
					@XmlElement(name = "CODIF")
					protected String codif;
					protected String qTemp;
					@XmlElement(name = "UFCons")
					protected TUf ufCons;
					@XmlElement(name = "CIDE")
					protected CIDE cide;

					public String getCProdANP() {
						return cProdANP;
					}

					public String getCODIF() {
						return codif;
					}

					public String getQTemp() {
						return qTemp;
					}

					public TUf getUFCons() {
						return ufCons;
					}

					public CIDE getCIDE() {
						return cide;
					}

					// Three text values nested under Comb and reached through getComb().getCIDE(),
					// where either step may return null.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "qBCProd", "vAliqProd", "vCIDE" })
					public static class CIDE {

						protected String qBCProd;
						protected String vAliqProd;
						protected String vCIDE;

						public String getQBCProd() {
							return qBCProd;
						}

						public String getVAliqProd() {
							return vAliqProd;
						}

						public String getVCIDE() {
							return vCIDE;
						}
					}
				}

				// One DI entry with its own repeated adi list. UFDesemb is a TUfEmi, so it has no
				// EX constant.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "nDI", "dDI", "xLocDesemb", "ufDesemb", "dDesemb", "cExportador", "adi" })
				public static class DI {

					protected String nDI;
					protected String dDI;
					protected String xLocDesemb;
					@XmlElement(name = "UFDesemb")
					protected TUfEmi ufDesemb;
					protected String dDesemb;
					protected String cExportador;
					protected List<Adi> adi;

					public String getNDI() {
						return nDI;
					}

					public String getDDI() {
						return dDI;
					}

					public String getXLocDesemb() {
						return xLocDesemb;
					}

					public TUfEmi getUFDesemb() {
						return ufDesemb;
					}

					public String getDDesemb() {
						return dDesemb;
					}

					public String getCExportador() {
						return cExportador;
					}

					// Creates the adi list on first use; a DI with two adi elements yields two Adi
					// objects in document order.
					public List<Adi> getAdi() {
						if (adi == null) {
							adi = new ArrayList<>();
						}
						return adi;
					}

					// The four text values of one adi element.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "nAdicao", "nSeqAdic", "cFabricante", "vDescDI" })
					public static class Adi {

						protected String nAdicao;
						protected String nSeqAdic;
						protected String cFabricante;
						protected String vDescDI;

						public String getNAdicao() {
							return nAdicao;
						}

						public String getNSeqAdic() {
							return nSeqAdic;
						}

						public String getCFabricante() {
							return cFabricante;
						}

						public String getVDescDI() {
							return vDescDI;
						}
					}
				}

				// One med entry: five values, all text.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "nLote", "qLote", "dFab", "dVal", "vPMC" })
				public static class Med {

					protected String nLote;
					protected String qLote;
					protected String dFab;
					protected String dVal;
					protected String vPMC;

					public String getNLote() {
						return nLote;
					}

					public String getQLote() {
						return qLote;
					}

					public String getDFab() {
						return dFab;
					}

					public String getDVal() {
						return dVal;
					}

					public String getVPMC() {
						return vPMC;
					}
				}

				// Twenty-four text values in a fixed element order. CMT and VIN take their
				// upper-case names from the overrides, while cCorDENATRAN is matched by its field
				// name as written.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "tpOp", "chassi", "cCor", "xCor", "pot", "cilin", "pesoL", "pesoB", "nSerie", "tpComb", "nMotor", "cmt", "dist", "anoMod", "anoFab", "tpPint", "tpVeic", "espVeic", "vin", "condVeic", "cMod", "cCorDENATRAN", "lota", "tpRest" })
				public static class VeicProd {

					protected String tpOp;
					protected String chassi;
					protected String cCor;
					protected String xCor;
					protected String pot;
					protected String cilin;
					protected String pesoL;
					protected String pesoB;
					protected String nSerie;
					protected String tpComb;
					protected String nMotor;
					@XmlElement(name = "CMT")
					protected String cmt;
					protected String dist;
					protected String anoMod;
					protected String anoFab;
					protected String tpPint;
					protected String tpVeic;
					protected String espVeic;
					@XmlElement(name = "VIN")
					protected String vin;
					protected String condVeic;
					protected String cMod;
					protected String cCorDENATRAN;
					protected String lota;
					protected String tpRest;

					public String getTpOp() {
						return tpOp;
					}

					public String getChassi() {
						return chassi;
					}

					public String getCCor() {
						return cCor;
					}

					public String getXCor() {
						return xCor;
					}

					public String getPot() {
						return pot;
					}

					public String getCilin() {
						return cilin;
					}

					public String getPesoL() {
						return pesoL;
					}

					public String getPesoB() {
						return pesoB;
					}

					public String getNSerie() {
						return nSerie;
					}

					public String getTpComb() {
						return tpComb;
					}

					public String getNMotor() {
						return nMotor;
					}

					public String getCMT() {
						return cmt;
					}

					public String getDist() {
						return dist;
					}

					public String getAnoMod() {
						return anoMod;
					}

					public String getAnoFab() {
						return anoFab;
					}

					public String getTpPint() {
						return tpPint;
					}

					public String getTpVeic() {
						return tpVeic;
					}

					public String getEspVeic() {
						return espVeic;
					}

					public String getVIN() {
						return vin;
					}

					public String getCondVeic() {
						return condVeic;
					}

					public String getCMod() {
						return cMod;
					}

					public String getCCorDENATRAN() {
						return cCorDENATRAN;
					}

					public String getLota() {
						return lota;
					}

					public String getTpRest() {
						return tpRest;
					}
				}
			}
		}

		// Has the same CNPJ/CPF pair as Dest, which the reader tests for null. enderEmit is a
		// TEnderEmi rather than the TEndereco used by Dest, and CRT is text, so "1" and "3"
		// compare as strings.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "cnpj", "cpf", "xNome", "xFant", "enderEmit", "ie", "iest", "im", "cnae", "crt" })
		public static class Emit {

			@XmlElement(name = "CNPJ")
			protected String cnpj;
			@XmlElement(name = "CPF")
			protected String cpf;
			protected String xNome;
			protected String xFant;
			protected TEnderEmi enderEmit;
			@XmlElement(name = "IE")
			protected String ie;
			@XmlElement(name = "IEST")
			protected String iest;
			@XmlElement(name = "IM")
			protected String im;
			@XmlElement(name = "CNAE")
			protected String cnae;
			@XmlElement(name = "CRT")
			protected String crt;

			public String getCNPJ() {
				return cnpj;
			}

			public String getCPF() {
				return cpf;
			}

			public String getXNome() {
				return xNome;
			}

			public String getXFant() {
				return xFant;
			}

			public TEnderEmi getEnderEmit() {
				return enderEmit;
			}

			public String getIE() {
				return ie;
			}

			public String getIEST() {
				return iest;
			}

			public String getIM() {
				return im;
			}

			public String getCNAE() {
				return cnae;
			}

			public String getCRT() {
				return crt;
			}
		}

		// Two values; UFEmbarq uses TUfEmi, the enum without EX.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "ufEmbarq", "xLocEmbarq" })
		public static class Exporta {

			@XmlElement(name = "UFEmbarq")
			protected TUfEmi ufEmbarq;
			protected String xLocEmbarq;

			public TUfEmi getUFEmbarq() {
				return ufEmbarq;
			}

			public String getXLocEmbarq() {
				return xLocEmbarq;
			}
		}

		// Header group of twenty-two values, one of them the repeated NFref list. dEmi, dSaiEnt
		// and hSaiEnt are Strings, not XMLGregorianCalendar like dhRecbto in the layout 1.10
		// protocol, so no date parsing happens on unmarshal.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "cUF", "cNF", "natOp", "indPag", "mod", "serie", "nNF", "dEmi", "dSaiEnt", "hSaiEnt", "tpNF", "cMunFG", "nFref", "tpImp", "tpEmis", "cDV", "tpAmb", "finNFe", "procEmi", "verProc", "dhCont", "xJust" })
		public static class Ide {

			protected String cUF;
			protected String cNF;
			protected String natOp;
			protected String indPag;
			protected String mod;
			protected String serie;
			protected String nNF;
			protected String dEmi;
			protected String dSaiEnt;
			protected String hSaiEnt;
			protected String tpNF;
			protected String cMunFG;
			// Repeated NFref elements collect here in document order.
			@XmlElement(name = "NFref")
			protected List<NFref> nFref;
			protected String tpImp;
			protected String tpEmis;
			protected String cDV;
			protected String tpAmb;
			protected String finNFe;
			protected String procEmi;
			protected String verProc;
			protected String dhCont;
			protected String xJust;

			public String getCUF() {
				return cUF;
			}

			public String getCNF() {
				return cNF;
			}

			public String getNatOp() {
				return natOp;
			}

			public String getIndPag() {
				return indPag;
			}

			public String getMod() {
				return mod;
			}

			public String getSerie() {
				return serie;
			}

			public String getNNF() {
				return nNF;
			}

			public String getDEmi() {
				return dEmi;
			}

			public String getDSaiEnt() {
				return dSaiEnt;
			}

			public String getHSaiEnt() {
				return hSaiEnt;
			}

			public String getTpNF() {
				return tpNF;
			}

			public String getCMunFG() {
				return cMunFG;
			}

			// Returns an empty list, never null, for a document without NFref; the list is created
			// and stored on the first call.
			public List<NFref> getNFref() {
				if (nFref == null) {
					nFref = new ArrayList<>();
				}
				return nFref;
			}

			public String getTpImp() {
				return tpImp;
			}

			public String getTpEmis() {
				return tpEmis;
			}

			public String getCDV() {
				return cDV;
			}

			public String getTpAmb() {
				return tpAmb;
			}

			public String getFinNFe() {
				return finNFe;
			}

			public String getProcEmi() {
				return procEmi;
			}

			public String getVerProc() {
				return verProc;
			}

			public String getDhCont() {
				return dhCont;
			}

			public String getXJust() {
				return xJust;
			}

			// Five alternative reference forms held as separate fields: refNFe and refCTe are text
			// and the other three are nested groups. A reader tests each for null to see which
			// form the entry uses.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "refNFe", "refNF", "refNFP", "refCTe", "refECF" })
			public static class NFref {

				protected String refNFe;
				protected RefNF refNF;
				protected RefNFP refNFP;
				protected String refCTe;
				protected RefECF refECF;

				public String getRefNFe() {
					return refNFe;
				}

				public RefNF getRefNF() {
					return refNF;
				}

				public RefNFP getRefNFP() {
					return refNFP;
				}

				public String getRefCTe() {
					return refCTe;
				}

				public RefECF getRefECF() {
					return refECF;
				}

				// Three text values.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "mod", "nECF", "nCOO" })
				public static class RefECF {

					protected String mod;
					protected String nECF;
					protected String nCOO;

					public String getMod() {
						return mod;
					}

					public String getNECF() {
						return nECF;
					}

					public String getNCOO() {
						return nCOO;
					}
				}

				// Six text values. AAMM and CNPJ take their names from the overrides, and mod,
				// serie and nNF repeat names that Ide also uses.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "cUF", "aamm", "cnpj", "mod", "serie", "nNF" })
				public static class RefNF {

					protected String cUF;
					@XmlElement(name = "AAMM")
					protected String aamm;
					@XmlElement(name = "CNPJ")
					protected String cnpj;
					protected String mod;
					protected String serie;
					protected String nNF;

					public String getCUF() {
						return cUF;
					}

					public String getAAMM() {
						return aamm;
					}

					public String getCNPJ() {
						return cnpj;
					}

					public String getMod() {
						return mod;
					}

					public String getSerie() {
						return serie;
					}

					public String getNNF() {
						return nNF;
					}
				}

				// The values of RefNF plus CPF and IE; CNPJ and CPF are separate fields, and
				// either one may be null.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "cUF", "aamm", "cnpj", "cpf", "ie", "mod", "serie", "nNF" })
				public static class RefNFP {

					protected String cUF;
					@XmlElement(name = "AAMM")
					protected String aamm;
					@XmlElement(name = "CNPJ")
					protected String cnpj;
					@XmlElement(name = "CPF")
					protected String cpf;
					@XmlElement(name = "IE")
					protected String ie;
					protected String mod;
					protected String serie;
					protected String nNF;

					public String getCUF() {
						return cUF;
					}

					public String getAAMM() {
						return aamm;
					}

					public String getCNPJ() {
						return cnpj;
					}

					public String getCPF() {
						return cpf;
					}

					public String getIE() {
						return ie;
					}

					public String getMod() {
						return mod;
					}

					public String getSerie() {
						return serie;
					}

					public String getNNF() {
						return nNF;
					}
				}
			}
		}

		// Two free-text values and three repeated groups, each list created lazily by its getter.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "infAdFisco", "infCpl", "obsCont", "obsFisco", "procRef" })
		public static class InfAdic {

			protected String infAdFisco;
			protected String infCpl;
			protected List<ObsCont> obsCont;
			protected List<ObsFisco> obsFisco;
			protected List<ProcRef> procRef;

			public String getInfAdFisco() {
				return infAdFisco;
			}

			public String getInfCpl() {
				return infCpl;
			}

			// Stores a new empty list when no obsCont was read; later calls return that same list.
			public List<ObsCont> getObsCont() {
				if (obsCont == null) {
					obsCont = new ArrayList<>();
				}
				return obsCont;
			}

			// Same lazy creation as getObsCont, for obsFisco entries.
			public List<ObsFisco> getObsFisco() {
				if (obsFisco == null) {
					obsFisco = new ArrayList<>();
				}
				return obsFisco;
			}

			// A lazily created list of procRef entries, empty when the document has none.
			public List<ProcRef> getProcRef() {
				if (procRef == null) {
					procRef = new ArrayList<>();
				}
				return procRef;
			}

			// xTexto is the element content and xCampo is an attribute of the same obsCont
			// element, which is why only xTexto appears in propOrder.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "xTexto" })
			public static class ObsCont {

				protected String xTexto;
				@XmlAttribute(name = "xCampo")
				protected String xCampo;

				public String getXTexto() {
					return xTexto;
				}

				public String getXCampo() {
					return xCampo;
				}
			}

			// Same shape as ObsCont, but a separate class bound to obsFisco.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "xTexto" })
			public static class ObsFisco {

				protected String xTexto;
				@XmlAttribute(name = "xCampo")
				protected String xCampo;

				public String getXTexto() {
					return xTexto;
				}

				public String getXCampo() {
					return xCampo;
				}
			}

			// The two text values of one procRef element.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "nProc", "indProc" })
			public static class ProcRef {

				protected String nProc;
				protected String indProc;

				public String getNProc() {
					return nProc;
				}

				public String getIndProc() {
					return indProc;
				}
			}
		}

		// Three optional groups: ICMSTot, ISSQNtot and retTrib are each null when their element is
		// missing.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "icmsTot", "issqNtot", "retTrib" })
		public static class Total {

			@XmlElement(name = "ICMSTot")
			protected ICMSTot icmsTot;
			@XmlElement(name = "ISSQNtot")
			protected ISSQNtot issqNtot;
			protected RetTrib retTrib;

			public ICMSTot getICMSTot() {
				return icmsTot;
			}

			public ISSQNtot getISSQNtot() {
				return issqNtot;
			}

			public RetTrib getRetTrib() {
				return retTrib;
			}

			// Fourteen values kept as text; a vNF written 1500.00 is returned as that string, and
			// arithmetic needs a parse such as new BigDecimal(getVNF()).
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "vBC", "vICMS", "vBCST", "vST", "vProd", "vFrete", "vSeg", "vDesc", "vII", "vIPI", "vPIS", "vCOFINS", "vOutro", "vNF" })
			public static class ICMSTot {

				protected String vBC;
				protected String vICMS;
				protected String vBCST;
				protected String vST;
				protected String vProd;
				protected String vFrete;
				protected String vSeg;
				protected String vDesc;
				protected String vII;
				protected String vIPI;
				protected String vPIS;
				protected String vCOFINS;
				protected String vOutro;
				protected String vNF;

				public String getVBC() {
					return vBC;
				}

				public String getVICMS() {
					return vICMS;
				}

				public String getVBCST() {
					return vBCST;
				}

				public String getVST() {
					return vST;
				}

				public String getVProd() {
					return vProd;
				}

				public String getVFrete() {
					return vFrete;
				}

				public String getVSeg() {
					return vSeg;
				}

				public String getVDesc() {
					return vDesc;
				}

				public String getVII() {
					return vII;
				}

				public String getVIPI() {
					return vIPI;
				}

				public String getVPIS() {
					return vPIS;
				}

				public String getVCOFINS() {
					return vCOFINS;
				}

				public String getVOutro() {
					return vOutro;
				}

				public String getVNF() {
					return vNF;
				}
			}

			// Five text values; vPIS and vCOFINS here are separate fields from those in ICMSTot.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "vServ", "vBC", "vISS", "vPIS", "vCOFINS" })
			public static class ISSQNtot {

				protected String vServ;
				protected String vBC;
				protected String vISS;
				protected String vPIS;
				protected String vCOFINS;

				public String getVServ() {
					return vServ;
				}

				public String getVBC() {
					return vBC;
				}

				public String getVISS() {
					return vISS;
				}

				public String getVPIS() {
					return vPIS;
				}

				public String getVCOFINS() {
					return vCOFINS;
				}
			}

			// Seven text values, each null when its element is left out.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "vRetPIS", "vRetCOFINS", "vRetCSLL", "vBCIRRF", "vIRRF", "vBCRetPrev", "vRetPrev" })
			public static class RetTrib {

				protected String vRetPIS;
				protected String vRetCOFINS;
				protected String vRetCSLL;
				protected String vBCIRRF;
				protected String vIRRF;
				protected String vBCRetPrev;
				protected String vRetPrev;

				public String getVRetPIS() {
					return vRetPIS;
				}

				public String getVRetCOFINS() {
					return vRetCOFINS;
				}

				public String getVRetCSLL() {
					return vRetCSLL;
				}

				public String getVBCIRRF() {
					return vBCIRRF;
				}

				public String getVIRRF() {
					return vIRRF;
				}

				public String getVBCRetPrev() {
					return vBCRetPrev;
				}

				public String getVRetPrev() {
					return vRetPrev;
				}
			}
		}

		// One TVeiculo for veicTransp and a list of the same type for reboque, plus a vol list;
		// vagao and balsa are single text values.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "modFrete", "transporta", "retTransp", "veicTransp", "reboque", "vagao", "balsa", "vol" })
		public static class Transp {

			protected String modFrete;
			protected Transporta transporta;
			protected RetTransp retTransp;
			// A single vehicle, null when veicTransp is absent; it is the same type as the reboque
			// entries, so one reader method handles both.
			protected TVeiculo veicTransp;
			protected List<TVeiculo> reboque;
			protected String vagao;
			protected String balsa;
			protected List<Vol> vol;

			public String getModFrete() {
				return modFrete;
			}

			public Transporta getTransporta() {
				return transporta;
			}

			public RetTransp getRetTransp() {
				return retTransp;
			}

			public TVeiculo getVeicTransp() {
				return veicTransp;
			}

			// A lazy list of TVeiculo entries, empty rather than null when no reboque element
			// exists.
			public List<TVeiculo> getReboque() {
				if (reboque == null) {
					reboque = new ArrayList<>();
				}
				return reboque;
			}

			public String getVagao() {
				return vagao;
			}

			public String getBalsa() {
				return balsa;
			}

			// Creates the vol list on first access; each Vol may carry its own lacres list.
			public List<Vol> getVol() {
				if (vol == null) {
					vol = new ArrayList<>();
				}
				return vol;
			}

			// Six text values; its CFOP and cMunFG are separate from the fields of the same names
			// in Prod and Ide.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "vServ", "vBCRet", "pICMSRet", "vICMSRet", "cfop", "cMunFG" })
			public static class RetTransp {

				protected String vServ;
				protected String vBCRet;
				protected String pICMSRet;
				protected String vICMSRet;
				@XmlElement(name = "CFOP")
				protected String cfop;
				protected String cMunFG;

				public String getVServ() {
					return vServ;
				}

				public String getVBCRet() {
					return vBCRet;
				}

				public String getPICMSRet() {
					return pICMSRet;
				}

				public String getVICMSRet() {
					return vICMSRet;
				}

				public String getCFOP() {
					return cfop;
				}

				public String getCMunFG() {
					return cMunFG;
				}
			}

			// The CNPJ/CPF pair and five more values; only UF is converted, to TUf.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "cnpj", "cpf", "xNome", "ie", "xEnder", "xMun", "uf" })
			public static class Transporta {

				@XmlElement(name = "CNPJ")
				protected String cnpj;
				@XmlElement(name = "CPF")
				protected String cpf;
				protected String xNome;
				@XmlElement(name = "IE")
				protected String ie;
				protected String xEnder;
				protected String xMun;
				@XmlElement(name = "UF")
				protected TUf uf;

				public String getCNPJ() {
					return cnpj;
				}

				public String getCPF() {
					return cpf;
				}

				public String getXNome() {
					return xNome;
				}

				public String getIE() {
					return ie;
				}

				public String getXEnder() {
					return xEnder;
				}

				public String getXMun() {
					return xMun;
				}

				public TUf getUF() {
					return uf;
				}
			}

			// Six text values and a lazily created lacres list.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "qVol", "esp", "marca", "nVol", "pesoL", "pesoB", "lacres" })
			public static class Vol {

				protected String qVol;
				protected String esp;
				protected String marca;
				protected String nVol;
				protected String pesoL;
				protected String pesoB;
				protected List<Lacres> lacres;

				public String getQVol() {
					return qVol;
				}

				public String getEsp() {
					return esp;
				}

				public String getMarca() {
					return marca;
				}

				public String getNVol() {
					return nVol;
				}

				public String getPesoL() {
					return pesoL;
				}

				public String getPesoB() {
					return pesoB;
				}

				// Returns the stored list, created empty on the first call; a Vol with two lacres
				// elements yields a list of two Lacres.
				public List<Lacres> getLacres() {
					if (lacres == null) {
						lacres = new ArrayList<>();
					}
					return lacres;
				}

				// Wraps a single nLacre text value, one per lacres element.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "nLacre" })
				public static class Lacres {

					protected String nLacre;

					public String getNLacre() {
						return nLacre;
					}
				}
			}
		}
	}
}
