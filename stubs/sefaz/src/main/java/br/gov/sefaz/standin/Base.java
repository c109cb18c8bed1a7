/*
 * Stand-in for the SEFAZ web services, written for runs and tests on this machine only.
 * This file: the state it answers from - the NF-e documents it knows (nfeProc, procCancNFe,
 * procEventoNFe files of a folder), indexed by environment (tpAmb), key, recipient CNPJ and NSU,
 * and the events it registers (kept in memory, and written to a folder when one is set).
 * Production (tpAmb 1) and homologation (tpAmb 2) are kept apart, as at the SEFAZ.
 */
package br.gov.sefaz.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/** The documents and events the stand-in knows. Callers synchronize on the instance. */
final class Base {

	private static final Logger LOG = Logger.getLogger(Base.class.getName());

	/** One NF-e as known here, in the environment it was authorized in: its authorization, cancellation and events. */
	static final class Documento {
		String tpAmb;
		String chave;
		String nfeProcXml;
		String protNFeXml;
		String retCancNFeXml;
		String versaoProc;
		String cStatAut;
		String xMotivoAut;
		String destCnpj;
		String emitCnpj;
		String emitCpf;
		String emitNome;
		String emitIE;
		String dEmi;
		String tpNF;
		String vNF;
		String digVal;
		String dhRecbto;
		boolean cancelada;
		/** NSU of its summary (resNFe / resCanc) in the recipient query; 0 when it has none. */
		long nsu;
		final List<Evento> eventos = new ArrayList<>();

		boolean autorizada() {
			return "100".equals(cStatAut) || "150".equals(cStatAut);
		}

		/** 1 authorized, 2 denied, 3 cancelled. */
		String cSitNFe() {
			if (cancelada) {
				return "3";
			}
			return autorizada() ? "1" : "2";
		}

		/**
		 * The recipient's manifestation: 0 none, 1 confirmed, 2 unknown operation, 3 not done, 4 aware.
		 * A conclusive one (1, 2, 3) outweighs awareness; among them the latest registered counts.
		 */
		String cSitConf() {
			String sit = "0";
			Evento escolhido = null;
			for (Evento e : eventos) {
				String s = SITUACAO.get(e.tpEvento);
				if (s == null) {
					continue;
				}
				boolean conclusivo = !"4".equals(s);
				boolean escolhidoConclusivo = escolhido != null && !"4".equals(sit);
				if (escolhido == null || (conclusivo && !escolhidoConclusivo)
						|| (conclusivo == escolhidoConclusivo && e.dhRegEvento.compareTo(escolhido.dhRegEvento) >= 0)) {
					escolhido = e;
					sit = s;
				}
			}
			return sit;
		}

		boolean temManifestacaoConclusiva() {
			String sit = cSitConf();
			return "1".equals(sit) || "2".equals(sit) || "3".equals(sit);
		}
	}

	/** A registered event (procEventoNFe). */
	static final class Evento {
		String tpAmb;
		String chave;
		String tpEvento;
		String nSeqEvento;
		String dhEvento;
		String descEvento;
		String xCorrecao;
		String dhRegEvento;
		String nProt;
		String procEventoXml;
		/** NSU of a CC-e summary (resCCe); 0 for the other events. */
		long nsu;
	}

	private static final Map<String, String> SITUACAO = Map.of("210200", "1", "210220", "2", "210240", "3", "210210", "4");

	/** By environment and key (tpAmb + "/" + chNFe). */
	private final Map<String, Documento> documentos = new LinkedHashMap<>();
	private final Path pastaEstado;
	private long ultimoNsu;
	private long sequencialProtocolo;

	Base(Path pastaEstado) {
		this.pastaEstado = pastaEstado;
	}

	Documento documento(String tpAmb, String chave) {
		return documentos.get(tpAmb + "/" + chave);
	}

	/** The NF-e of one environment. */
	List<Documento> documentos(String tpAmb) {
		List<Documento> lista = new ArrayList<>();
		for (Documento d : documentos.values()) {
			if (d.tpAmb.equals(tpAmb)) {
				lista.add(d);
			}
		}
		return lista;
	}

	long ultimoNsu() {
		return ultimoNsu;
	}

	long proximoNsu() {
		return ++ultimoNsu;
	}

	/** Protocol number: authorizer type 1, two-digit organ code, two-digit year, 10-digit sequence. */
	String proximoProtocolo(String cOrgao, int ano) {
		sequencialProtocolo++;
		return String.format("1%2s%02d%010d", cOrgao, ano % 100, sequencialProtocolo).replace(' ', '0');
	}

	private Documento obtem(String tpAmb, String chave) {
		return documentos.computeIfAbsent(tpAmb + "/" + chave, c -> {
			Documento d = new Documento();
			d.tpAmb = tpAmb;
			d.chave = chave;
			return d;
		});
	}

	/** Loads every *.xml file of the folder, in name order. */
	void carregaPasta(Path pasta) throws IOException {
		if (pasta == null || !Files.isDirectory(pasta)) {
			return;
		}
		List<Path> arquivos = new ArrayList<>();
		try (var s = Files.list(pasta)) {
			s.filter(p -> p.getFileName().toString().toLowerCase().endsWith(".xml")).sorted().forEach(arquivos::add);
		}
		for (Path p : arquivos) {
			carrega(Files.readAllBytes(p), p.getFileName().toString());
		}
	}

	/** Indexes one document by its root element; anything else is logged and skipped. */
	void carrega(byte[] bytes, String nome) {
		try {
			Element raiz = Xml.parse(bytes).getDocumentElement();
			switch (raiz.getLocalName()) {
				case "nfeProc":
					carregaNfeProc(raiz, new String(bytes, StandardCharsets.UTF_8));
					break;
				case "procCancNFe":
					carregaProcCanc(raiz);
					break;
				case "procEventoNFe":
					carregaProcEvento(raiz);
					break;
				default:
					LOG.warning("ignorado (raiz " + raiz.getLocalName() + "): " + nome);
					return;
			}
			LOG.info("carregado: " + nome);
		} catch (Exception e) {
			LOG.warning("ignorado (" + e.getMessage() + "): " + nome);
		}
	}

	/** Keeps the document text as it came (from its root element on), to hand out in downloads. */
	private void carregaNfeProc(Element raiz, String texto) throws Exception {
		Element infNFe = Xml.busca(raiz, "infNFe");
		Element infProt = Xml.caminho(raiz, "protNFe", "infProt");
		if (infNFe == null || infProt == null) {
			throw new IllegalArgumentException("nfeProc sem infNFe ou protNFe/infProt");
		}
		String chave = Xml.texto(infProt, "chNFe");
		if (chave == null) {
			chave = infNFe.getAttribute("Id").replaceFirst("^NFe", "");
		}
		String tpAmb = Xml.texto(infProt, "tpAmb");
		if (tpAmb == null) {
			tpAmb = Xml.texto(infNFe, "ide", "tpAmb");
		}
		if (tpAmb == null) {
			throw new IllegalArgumentException("nfeProc sem protNFe/infProt/tpAmb ou ide/tpAmb");
		}
		Documento d = obtem(tpAmb, chave);
		d.nfeProcXml = texto.substring(texto.indexOf("<" + raiz.getTagName())).trim();
		d.protNFeXml = Xml.serializa(Xml.filho(raiz, "protNFe"));
		d.versaoProc = raiz.getAttribute("versao");
		d.cStatAut = Xml.texto(infProt, "cStat");
		d.xMotivoAut = Xml.texto(infProt, "xMotivo");
		d.digVal = Xml.texto(infProt, "digVal");
		d.dhRecbto = Xml.texto(infProt, "dhRecbto");
		d.destCnpj = Xml.texto(infNFe, "dest", "CNPJ");
		d.emitCnpj = Xml.texto(infNFe, "emit", "CNPJ");
		d.emitCpf = Xml.texto(infNFe, "emit", "CPF");
		d.emitNome = Xml.texto(infNFe, "emit", "xNome");
		d.emitIE = Xml.texto(infNFe, "emit", "IE");
		d.tpNF = Xml.texto(infNFe, "ide", "tpNF");
		String dEmi = Xml.texto(infNFe, "ide", "dEmi");
		if (dEmi == null && Xml.texto(infNFe, "ide", "dhEmi") != null) {
			dEmi = Xml.texto(infNFe, "ide", "dhEmi").substring(0, 10);
		}
		d.dEmi = dEmi;
		d.vNF = Xml.texto(infNFe, "total", "ICMSTot", "vNF");
		d.nsu = proximoNsu();
	}

	private void carregaProcCanc(Element raiz) throws Exception {
		Element retCanc = Xml.filho(raiz, "retCancNFe");
		String chave = Xml.texto(retCanc, "infCanc", "chNFe");
		if (chave == null) {
			chave = Xml.texto(raiz, "cancNFe", "infCanc", "chNFe");
		}
		String tpAmb = Xml.texto(retCanc, "infCanc", "tpAmb");
		if (chave == null || retCanc == null || tpAmb == null) {
			throw new IllegalArgumentException("procCancNFe sem retCancNFe/infCanc/chNFe ou retCancNFe/infCanc/tpAmb");
		}
		Documento d = obtem(tpAmb, chave);
		d.retCancNFeXml = Xml.serializa(retCanc);
		d.cancelada = true;
		if (d.nfeProcXml != null) {
			d.nsu = proximoNsu();
		}
	}

	private void carregaProcEvento(Element raiz) throws Exception {
		Element infEvento = Xml.caminho(raiz, "evento", "infEvento");
		Element infRet = Xml.caminho(raiz, "retEvento", "infEvento");
		if (infEvento == null || infRet == null) {
			throw new IllegalArgumentException("procEventoNFe sem evento ou retEvento");
		}
		String cStat = Xml.texto(infRet, "cStat");
		if (!"135".equals(cStat) && !"136".equals(cStat)) {
			throw new IllegalArgumentException("evento nao registrado (cStat " + cStat + ")");
		}
		Evento e = new Evento();
		e.tpAmb = Xml.texto(infEvento, "tpAmb");
		e.chave = Xml.texto(infEvento, "chNFe");
		e.tpEvento = Xml.texto(infEvento, "tpEvento");
		e.nSeqEvento = Xml.texto(infEvento, "nSeqEvento");
		e.dhEvento = Xml.texto(infEvento, "dhEvento");
		e.descEvento = Xml.texto(infEvento, "detEvento", "descEvento");
		e.xCorrecao = Xml.texto(infEvento, "detEvento", "xCorrecao");
		e.dhRegEvento = Xml.texto(infRet, "dhRegEvento");
		e.nProt = Xml.texto(infRet, "nProt");
		e.procEventoXml = Xml.serializa(raiz);
		if (e.nProt != null && e.nProt.matches("\\d{15}")) {
			// Protocols given after a restart go on from the last one read back.
			sequencialProtocolo = Math.max(sequencialProtocolo, Long.parseLong(e.nProt.substring(5)));
		}
		registra(e, false);
	}

	/** Adds a registered event to its NF-e (in the event's environment); the NF-e gets a new NSU when its summary changes. */
	void registra(Evento e, boolean grava) throws IOException {
		Documento d = obtem(e.tpAmb, e.chave);
		d.eventos.add(e);
		if ("110111".equals(e.tpEvento)) {
			d.cancelada = true;
		}
		if ("110110".equals(e.tpEvento)) {
			e.nsu = proximoNsu();
		} else if (d.nfeProcXml != null) {
			d.nsu = proximoNsu();
		}
		if (grava && pastaEstado != null) {
			Files.createDirectories(pastaEstado);
			String nome = "procEventoNFe-" + e.tpAmb + "-" + e.tpEvento + e.chave + e.nSeqEvento + ".xml";
			Files.write(pastaEstado.resolve(nome), e.procEventoXml.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The event already registered in the environment with the same type, key and sequence, if any. */
	Evento evento(String tpAmb, String chave, String tpEvento, String nSeqEvento) {
		Documento d = documento(tpAmb, chave);
		if (d == null) {
			return null;
		}
		for (Evento e : d.eventos) {
			if (e.tpEvento.equals(tpEvento) && Integer.parseInt(e.nSeqEvento) == Integer.parseInt(nSeqEvento)) {
				return e;
			}
		}
		return null;
	}
}
