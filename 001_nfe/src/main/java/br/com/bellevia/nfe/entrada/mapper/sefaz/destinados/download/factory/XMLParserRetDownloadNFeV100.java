/*
 * Answer parser for layout 1.00. It unmarshals the text into TRetDownloadNFe and copies the header
 * fields into a new DownloadNFeResponseDTO. It then walks each retNFe in order, copying the key,
 * status and reason, and serializes any attached note element back to text. JAXB and transformer
 * failures are logged and rethrown as XMLParserException; other runtime exceptions pass through
 * unwrapped.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.binding.v100.TRetDownloadNFe;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadNFeResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.download.dto.DownloadRetNFeDTO;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Reads a 1.00 retDownloadNFe answer into the response DTO; each downloaded nfeProc is kept as
 * XML text.
 */
public class XMLParserRetDownloadNFeV100 implements XMLParserRetDownloadNFe {

	private static Logger logger = Logger.getLogger(XMLParserRetDownloadNFeV100.class);

	@Override
	public DownloadNFeResponseDTO getDTOParser(String xml) throws XMLParserException {
		try {
			// Passes the binding package name and the root class to JaxbUtils, then casts the
			// result to the root type.
			TRetDownloadNFe binding = (TRetDownloadNFe) JaxbUtils.unmarshal(TRetDownloadNFe.class.getPackage().getName(),
					TRetDownloadNFe.class, xml);

			DownloadNFeResponseDTO response = new DownloadNFeResponseDTO();
			response.setVersao(binding.getVersao());
			response.setTpAmb(binding.getTpAmb());
			response.setVerAplic(binding.getVerAplic());
			response.setcStat(binding.getCStat());
			response.setxMotivo(binding.getXMotivo());
			// Converting through GregorianCalendar keeps the instant given by the date-time and
			// its offset. An absent dhResp stays null instead of throwing.
			response.setDhResp(binding.getDhResp() != null ? binding.getDhResp().toGregorianCalendar().getTime() : null);

			List<DownloadRetNFeDTO> lista = new ArrayList<DownloadRetNFeDTO>();
			for (TRetDownloadNFe.RetNFe item : binding.getRetNFe()) {
				DownloadRetNFeDTO ret = new DownloadRetNFeDTO();
				ret.setChNFe(item.getChNFe());
				ret.setcStat(item.getCStat());
				ret.setxMotivo(item.getXMotivo());
				// Checks both levels because procNFe may be absent, or present with no child
				// element. In either case the DTO's procNFe stays null.
				if (item.getProcNFe() != null && item.getProcNFe().getAny() != null) {
					ret.setProcNFe(toXml(item.getProcNFe().getAny()));
				}
				lista.add(ret);
			}
			response.setRetNFe(lista);

			return response;
		} catch (JAXBException e) {
			logger.error("Erro ao converter o xml JAXB de retorno do download", e);
			throw new XMLParserException("Erro ao converter o xml JAXB de retorno do download", e);
		} catch (TransformerException e) {
			logger.error("Erro ao extrair o procNFe do retorno do download", e);
			throw new XMLParserException("Erro ao extrair o procNFe do retorno do download", e);
		}
	}

	/**
	 * Identity transform of the element alone. With the declaration omitted, the text starts at
	 * the element tag itself, such as "<nfeProc", with no "<?xml" line. A new transformer per call
	 * means nothing is shared between calls.
	 */
	private String toXml(Element element) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(element), new StreamResult(writer));
		return writer.toString();
	}

}
